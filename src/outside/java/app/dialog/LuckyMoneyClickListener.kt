package app.dialog

import android.os.Bundle
import android.view.View
import app.home.ActionListener
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.common.dialog.DlPopupLuckyMoney
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.home.ui.HomeNew

/**
 * Click handler for the lucky-money popup. When kind is 0 it only closes the popup; any other kind
 * opens the lucky-money screen through the popup's callback and then closes the popup.
 */
internal class LuckyMoneyClickListener(
    val popup: DlPopupLuckyMoney,
    val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                // Guard against double clicks: disable now, re-enable after a delay
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.let { CommonUtils.runDelayed(28, it, 1000L) }
                }
                popup.dismissPopup(false, false)
            }
            else -> {
                // Guard against double clicks: disable now, re-enable after a delay
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.let { CommonUtils.runDelayed(28, it, 1000L) }
                }
                // The popup's callback must be an ActionListener, otherwise this cast throws
                // before the popup is dismissed.
                val callback = popup.callback as ActionListener
                // Callback kind 0 means its fragment is a HomeFragment and any other kind means a
                // HomeNew; a mismatch throws ClassCastException.
                when (callback.kind) {
                    0 -> {
                        val fragment = callback.fragment as HomeFragment
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
                        fragment.getBaseActivity().navigateByCode(12, bundle, false)
                    }
                    else -> {
                        val fragment = callback.fragment as HomeNew
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY")
                        fragment.getBaseActivity().navigateByCode(12, bundle, false)
                    }
                }
                // The popup is dismissed only after navigation has been requested.
                popup.dismissPopup(false, false)
            }
        }
    }
}
