/*
 * Counts down an OTP period for a BottomSheetAuthenticationLanteTix, rewriting its countdown text
 * on each tick and dismissing the sheet when time runs out.
 */
package app.dialog

import android.os.Build
import android.os.CountDownTimer
import android.text.Html
import android.text.Spanned
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetAuthenticationLanteTix
import java.util.concurrent.TimeUnit

/**
 * The interval 1000/10 is 100 ms, so the whole-second text is refreshed about ten times per
 * second.
 */
class OtpCountDownTimer constructor( millisInFuture: Long,val value : BottomSheetAuthenticationLanteTix) : CountDownTimer(
    millisInFuture,
    1000/10) {

    override fun onTick(millisUntilFinished: Long) {
        // Pads to two digits, so 7 s shows as "07" and 42 s as "42".
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).let {
            if (it < 10) "0$it" else "$it"
        }

        value.binding.txtCountDown.text = fromHtml((value.mContext).getString(
            R.string.msg_otp_2, seconds))
    }

    override fun onFinish() {
        // Skips dismissal when the sheet is hidden or its state is already saved, where a dismiss
        // transaction would throw.
        if (value.isVisible && !value.isStateSaved) {
            value.dismiss()
        }
    }

    @Suppress("DEPRECATION")
    private fun fromHtml(html: String): Spanned =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
}
