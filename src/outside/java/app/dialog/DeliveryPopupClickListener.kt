package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import com.renlaria.foxpay.common.dialog.DlPopupDelivery
import popups.CastCoinPopupCallback
import app.util2.PreferenceStore

/**
 * Mode 0 closes the delivery popup; any other mode first records the "don't show again" choice.
 */
class DeliveryPopupClickListener(
    val deliveryDialog: DlPopupDelivery,
    val mode: Int
    ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {

            0 -> {
                deliveryDialog.w(false, false)
            }

            else-> {
                deliveryDialog.sharedPreferences = PreferenceStore(deliveryDialog.mContext)

                // Checked saves the callback's time under the key; unchecked stores null under the
                // same key.
                if((deliveryDialog.binding.firstView as AppCompatCheckBox).isChecked) {
                    // Throws ClassCastException if noPopupCallback is not a CastCoinPopupCallback.
                    val callback = deliveryDialog.noPopupCallback as CastCoinPopupCallback
                    callback.owner.preferences().saveString("KEY_TIME_POPUP_CAST_COIN", callback.time)
                }
                else {
                    deliveryDialog.sharedPreferences.saveString("KEY_TIME_POPUP_CAST_COIN", null)
                }

                (deliveryDialog.binding.firstView as AppCompatCheckBox).isChecked
            }
        }
    }
}
