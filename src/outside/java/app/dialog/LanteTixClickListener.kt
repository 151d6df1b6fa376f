package app.dialog

import android.view.View
import app.base.TransactionHolder
import app.util.ViewUtils
import com.fpt.fci.ekycfull.data.remote.CommonUtils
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
                if (!(view != null && !view.isClickable)) {
                    // The view stays unclickable until the delayed action scheduled under code 28
                    // runs a second later.
                    view?.isClickable = false
                    if (view != null) {
                        CommonUtils.postDelayed(28, view, 1000L)
                    }
                }
                val otp = owner.otp
                // Throws ClassCastException if the owner's callback is not a TransactionHolder.
                val holder = owner.callback as TransactionHolder
                val fragment = holder.fragment
                fragment.otpConfirmed = true
                val transaction = holder.transaction
                // otpConfirmed is set even when there is no transaction to confirm.
                if (transaction != null) {
                    fragment.confirmTransaction(transaction, otp)
                }
            }
            else -> owner.close()
        }
    }

}
