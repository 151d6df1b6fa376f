/*
 * Writes text into a TextViewShowMoney's amount view and sets the visibility of its currency
 * label, packaged as a Runnable so it can be posted to run later. The constructor used fixes the
 * type: type 0 sets the text as given with the label hidden, while type 1 trims the text and shows
 * the label only for non-empty input.
 */
package app.cardform

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import app.util.ViewUtils
import com.renlaria.foxpay.common.view.TextViewShowMoney

/**
 * Sets the amount text of a [TextViewShowMoney].
 * Type 0 always hides the currency label; type 1 hides it only for an empty text and trims the text.
 */
internal class ShowMoneyTextTask : Runnable {
    private val text: String?
    private val owner: TextViewShowMoney
    private val type: Int

    constructor(owner: TextViewShowMoney, text: String?) {
        this.type = 0
        this.owner = owner
        this.text = text
    }

    /**
     * Takes the same arguments as the other constructor in reverse order, and that order alone
     * selects type 1.
     */
    constructor(text: String?, owner: TextViewShowMoney) {
        this.type = 1
        this.text = text
        this.owner = owner
    }

    override fun run() {
        when (this.type) {
            0 -> {
                val currencyView: AppCompatTextView? = owner.currencyView
                if (currencyView != null) {
                    ViewUtils.hide(currencyView)
                }
                val amountView: TextView? = owner.amountView
                amountView?.text = this.text
            }
            else -> {
                // Emptiness is checked before trimming: "  " counts as non-empty, shows the label
                // and is then set as "", while null or "" hides the label.
                val show = text == null || text!!.isEmpty()
                if (show) {
                    val currencyView: AppCompatTextView? = owner.currencyView
                    if (currencyView != null) {
                        ViewUtils.hide(currencyView)
                    }
                } else {
                    val currencyView: AppCompatTextView? = owner.currencyView
                    if (currencyView != null) {
                        ViewUtils.show(currencyView)
                    }
                }
                val amountView: TextView? = owner.amountView
                amountView?.text = text?.trim()
            }
        }
    }
}
