package app.dialog

import android.view.View
import app.util.ViewUtils
import ellaza.debounce
import com.renlaria.foxpay.common.dialog.BottomSheetAuthenticationLanteTix

class LanteTixClickListener(
    private val owner: BottomSheetAuthenticationLanteTix,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // The progress bar is shown at once, before the transaction call.
                ViewUtils.show(owner.binding.progressBar)
                // Blocks repeated taps for a second
                view debounce 1000L
                // The host confirms its transaction with the generated code.
                owner.mOnConfirmTransactionListener.onOtpConfirmed(owner.otpValue)
            }
            else -> owner.dismiss()
        }
    }

}
