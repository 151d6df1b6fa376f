package com.renlaria.foxpay.common.money

import app.widget.mask.MaskedTextWatcher
import app.widget.mask.NumberTextWatcherNotCursor

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * Money input that shows the amount in groups of three digits while keeping the plain digits
 * separately in moneyText.
 */
class EdittextMoneyViewNotCursor(mContext: Context, attrs: AttributeSet) :
    AppCompatEditText(mContext, attrs) {
    var moneyText = ""

    /**
     * Returns 0 when nothing has been extracted yet or the digits do not parse as a Long.
     */
    var value: Long
        get() {
            try {
                if (moneyText.isNotEmpty()) {
                    return moneyText.toLong()
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            return 0
        }
        set(value) {
            // Goes through setText so the watcher re-masks the text and refreshes moneyText.
            setText(value.toString())
        }

    init {
        // Keeps the digits extracted from the masked input
        addTextChangedListener(NumberTextWatcherNotCursor("[000].[000].[000].[000].[000]", this,
            object : MaskedTextWatcher.ValueListener {
                override fun onValueChanged(maskFilled: Boolean, extractedValue: String) {
                    moneyText = extractedValue
                }
            }))
    }
}
