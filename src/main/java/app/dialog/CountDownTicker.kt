/*
 * Runs a one-second countdown whose kind number decides which screen it drives and how that screen
 * reacts to each tick and to the end. The target is held as Any and cast to the class its kind
 * expects, so the caller must pair kind and target correctly or the first callback throws a
 * ClassCastException. Some kinds update labels and resend controls directly. Others post a
 * TickAction or a task object to the main looper after a short delay. Kind 3 ends the session on
 * finish, using the shared BaseActivity timer and the activity's stored access token.
 */
package app.dialog

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.text.Html
import android.text.Spanned
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import app.auth.callbacks.DelayedFragmentAction
import app.auth.callbacks.TickAction
import app.fragment.util.WebViewGatewayTask
import app.kyc.listeners.Step3Task
import app.util2.AppState
import app.util.hide
import app.util.visible
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowTimeCountDown
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import com.renlaria.foxpay.feature.auth.ui.KycVerifyFragment
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment
import java.util.concurrent.TimeUnit

class CountDownTicker : CountDownTimer {

    companion object {
        const val DEFAULT_KIND = 0
    }

    /**
     * This value is fixed for the timer's life, and both callbacks switch on it, so 6 and above
     * and any negative value fall to the else branch.
     */
    val kind: Int
    val target: Any

    /**
     * The tick interval is fixed at 1000 ms, so onTick fires about once a second, and
     * millisInFuture sets the total length.
     */
    constructor(kind: Int, millisInFuture: Long, target: Any)
            : super(millisInFuture, 1000L) {
        this.kind = kind
        this.target = target
    }

    /**
     * Takes the fragment first and kind last, then forwards them in the primary constructor's
     * order.
     */
    constructor(fragment: Fragment, millisInFuture: Long, kind: Int) :
            this(kind, millisInFuture, fragment)

    override fun onFinish() {
        when (kind) {
            DEFAULT_KIND -> {
                val dialog = target as DlShowTimeCountDown
                dialog.binding.vlMinutes.text =
                    dialog.getString(R.string.txt_double_zero)
                dialog.binding.vlSeconds.text =
                    dialog.getString(R.string.txt_double_zero)
                // Dismissing after the dialog's state was saved would throw IllegalStateException,
                // so in that case the labels are zeroed but the dialog stays open.
                if (!dialog.isStateSaved) dialog.dismiss()
            }

            1 -> {
                val inputOTPFragment = target as InputOTPFragment
                // Views are touched only while the fragment is visible; otherwise the resend
                // control keeps whatever state the last tick left.
                if (inputOTPFragment.isVisible) {
                    inputOTPFragment.binding.vlResendOTP.isClickable = true
                    inputOTPFragment.binding.vlResendOTP.text =
                        fromHtml(inputOTPFragment.getString(R.string.txt_retry_otp_enabled))
                    inputOTPFragment.binding.tvTime.hide()
                }
            }

            2 -> {
                val fragment = target as KycVerifyFragment
                fragment.isTimerRunning = false
                fragment.binding.btnVerify
                    .setBackgroundResource(R.drawable.ic_record)
                // The follow-up is posted to the main looper 10 ms later rather than run inline,
                // with code 4 passed to DelayedFragmentAction.
                Handler(Looper.getMainLooper()).postDelayed(DelayedFragmentAction(fragment, 4), 10)
            }

            3 -> {
                // Cancel expire timer
                BaseActivity.countDownTimer?.cancel()

                val baseActivity = target as BaseActivity
                // An empty stored token is turned into null, so only a non-empty token leads to
                // ending the session.
                val token = baseActivity.sharedPreferences.getAccessToken().ifEmpty { null }

                if (token != null) {
                    val bundle = Bundle().apply {
                        putBoolean("KEY_BUNDLE_RELOAD_SCREEN", true)
                    }

                    val pm =
                        baseActivity.getSystemService(Context.POWER_SERVICE) as PowerManager
                    // With the screen on, every activity in the task is finished with
                    // RESULT_CANCELED; with it off, no activity closes. Any exception from
                    // finishing is caught and dropped.
                    if (pm.isInteractive) {
                        try {
                            baseActivity.setResult(Activity.RESULT_CANCELED)
                            baseActivity.finishAffinity()
                        } catch (ignored: Exception) {
                        }
                    } else {
                        // Screen is off: mark the screen for reloading later
                        baseActivity.reloadScreen = true
                    }
                }
            }

            4 -> {
                val fragment = target as Step3AuthentPortraitFragment
                fragment.isLoading = false
                (fragment.binding.secondView as AppCompatButton)
                    .setBackgroundResource(R.drawable.ic_record)
                Handler(Looper.getMainLooper()).postDelayed(Step3Task(fragment, 3), 10)
            }

            5 -> {
                // The pending callback is cleared first, before the time-up message and the
                // delayed task.
                AppState.pendingCallback = null
                val fragment = target as WebViewGatewayFragment
                fragment.baseActivity?.showMessage(
                    fragment.getString(R.string.msg_time_up)
                )
                // The task is posted with code 3 and a delay of 2000 ms, so the time-up message is
                // on screen before it runs.
                Handler(Looper.getMainLooper()).postDelayed(WebViewGatewayTask(fragment, 3), 2000)
            }

            else -> {
                val fragment = target as ActivationLanteTixPersonalFragment
                if (fragment.isVisible) {
                    fragment.binding.vlResendOTP.isClickable = true
                    fragment.binding.vlResendOTP.text =
                        fromHtml(fragment.getString(R.string.txt_retry_otp_enabled))
                }
            }
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            0 -> {
                val dialog = target as DlShowTimeCountDown
                // Splits the remaining time into whole minutes and leftover seconds: for 125000
                // ms, minutes is 2 and seconds is 125 − 120 = 5, each passed through formatTime.
                dialog.binding.vlMinutes.text = dialog.formatTime(
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                )
                dialog.binding.vlSeconds.text = dialog.formatTime(
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                            TimeUnit.MINUTES.toSeconds(
                                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)
                            )
                )
            }

            1 -> {
                val inputOTPFragment = target as InputOTPFragment
                if (inputOTPFragment.isVisible) {
                    // Each tick reapplies the disabled resend state and refreshes tvTime, so the
                    // control stays locked until onFinish re-enables it and hides the label.
                    inputOTPFragment.binding.vlResendOTP.text =
                        fromHtml(inputOTPFragment.getString(R.string.txt_retry_otp))
                    inputOTPFragment.binding.vlResendOTP.isClickable = false
                    inputOTPFragment.binding.tvTime.visible()
                    inputOTPFragment.binding.tvTime.text =
                        BaseFragment.formatSeconds(millisUntilFinished)
                }
            }

            2 -> {
                // Per-tick work for kinds 2 and 4 is handed to TickAction with codes 0 and 3,
                // posted to the main looper 10 ms later.
                Handler(Looper.getMainLooper()).postDelayed(TickAction(0, millisUntilFinished, target as KycVerifyFragment), 10)
            }

            // Kinds 3 and 5 act only when the countdown ends.
            3 -> {
            }

            4 -> Handler(Looper.getMainLooper()).postDelayed(TickAction(3, millisUntilFinished, target as Step3AuthentPortraitFragment), 10)

            5 -> {
            }

            else -> {
                val fragment = target as ActivationLanteTixPersonalFragment
                if (fragment.isVisible) {
                    fragment.binding.vlResendOTP.text =
                        fromHtml(fragment.getString(R.string.txt_retry_otp))
                    fragment.binding.vlResendOTP.isClickable = false
                    // The screen has no separate timer label; the resend text waits disabled.
                }
            }
        }
    }
}

// Parses HTML text, in compact mode where the platform supports it
private fun fromHtml(html: String): Spanned =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_COMPACT needs API level 24 (N) or later.
        Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
    } else {
        // Earlier versions have only the single-argument overload.
        Html.fromHtml(html)
    }
