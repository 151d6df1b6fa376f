/*
 * A click listener for a DlPopupDelivery: mode 0 only dismisses. Any other mode gives the dialog a
 * new PreferenceStore and then checks the do-not-show checkbox: if it is ticked, the no-popup
 * callback runs; if not, the stored popup key is set to null.
 */
package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.DlPopupDelivery
import app.util2.PreferenceStore

class DeliveryPopupClickListener(
    val deliveryDialog: DlPopupDelivery,
    val mode: Int
    ) : View.OnClickListener {

    override fun onClick(view: View?) {
        when(mode) {

            0 -> {
                deliveryDialog.dismiss()
            }

            else-> {
                // This is assigned before the branch because the unticked path writes through it.
                deliveryDialog.sharedPreferences = PreferenceStore(deliveryDialog.mContext)

                if(deliveryDialog.binding.cbNoPopup.isChecked) {
                    // The host's callback saves today's date under the key.
                    deliveryDialog.onclickNoPopup.onNoPopup()
                }
                else {
                    deliveryDialog.sharedPreferences.saveString("KEY_TIME_POPUP_CAST_COIN", null)
                }

            }
        }
    }
}
