package app.dialog

import android.view.View
import ellaza.debounce

class OptionClickListener(
    val dialog: RequireKycDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Guard against repeated clicks
        view debounce 1000L
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // A missing user or KYC flag counts as unverified, so the callback then receives true.
                val verified = dialog.userInfo?.kyc ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
            2 -> {
                val verified = dialog.userInfo?.kyc ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
            else -> {
                val verified = dialog.userInfo?.kyc ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
        }
    }
}
