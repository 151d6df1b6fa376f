package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.DlSettingPin

class PinClickListener(private val dialog: DlSettingPin?, private val mode: Int) : View.OnClickListener {
    /**
     * Mode 0 asks the owning screen to open the PIN input; any other mode asks it to send the
     * forgot-PIN request. Both close the sheet once the follow-up action has started.
     */
    override fun onClick(view: View?) {
        val sheet = dialog as DlSettingPin
        when (mode) {
            0 -> sheet.onItemClick.onChangePin()
            else -> sheet.onItemClick.onForgotPin()
        }
        sheet.dismiss()
    }
}
