package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.DlPopupLuckyMoney
import ellaza.debounce

/**
 * Click handler for the lucky-money popup. When kind is 0 it only closes the popup; any other kind
 * asks the popup's host to open the lucky-money screen and then closes the popup.
 */
internal class LuckyMoneyClickListener(
    val popup: DlPopupLuckyMoney,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Guard against double clicks: disable now, re-enable after a delay
        view debounce 1000L
        when (kind) {
            0 -> {
                popup.dismiss()
            }
            else -> {
                popup.onclickLuckyMoney.onTryLuckyMoney()
                // The popup is dismissed only after navigation has been requested.
                popup.dismiss()
            }
        }
    }
}
