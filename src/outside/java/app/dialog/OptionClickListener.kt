package app.dialog

import android.view.View
import com.fpt.fci.ekycfull.data.remote.CommonUtils

class OptionClickListener(
    val dialog: RequireKycDialog,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Guard against repeated clicks
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                CommonUtils.postDelayed(28, view, 1000L)
            }
        }
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                // A missing user or flag counts as unverified, so the callback then receives true.
                val verified = dialog.userInfo?.isVerified ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
            2 -> {
                val verified = dialog.userInfo?.isVerified ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
            else -> {
                val verified = dialog.userInfo?.isVerified ?: false
                dialog.callback?.onResult(!verified)
                dialog.dismiss()
            }
        }
    }
}
