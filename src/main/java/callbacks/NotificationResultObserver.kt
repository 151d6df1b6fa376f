/*
 * Routes each observed value into the activity's preferences, dialogs and event bus after casting
 * it to the response type its mode expects, so a value of another type throws ClassCastException.
 * Only mode 1 fails on null, because it casts to a non-null TokenResponse.
 */
package callbacks

import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.notification.ui.NotificationActivity
import java.util.Locale
import app.model3.SuccessResponse
import app.model4.WrapBannerResponse
import app.util2.AppEvent
import app.util2.AppState
import api.response.TokenResponse
import app.dialog.OneButtonDialog
import callback.ActionCallback
import event.EventBus

/**
 * Handles the activity's responses: 0 = status update, 1 = login, otherwise the home list.
 */
class NotificationResultObserver(
    private val activity: NotificationActivity,
    private val mode: Int,
) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        when (mode) {
            0 -> {
                // A null response is ignored, and success must be exactly true, so a null success
                // shows the message as a snackbar.
                val response = t as SuccessResponse?
                if (response != null) {
                    if (response.success == true) {
                        EventBus.post(AppEvent.UPDATE_STATUS_NOTIFICATION)
                    } else {
                        activity.showSnackBar(response.message, null)
                    }
                }
            }

            1 -> {
                val response = t as TokenResponse
                // The error field also serves as the result code checked below: empty means
                // success, and anything else names a lock kind or a plain failure.
                val wbId = response.error
                // An empty error means the call went through, so the sign-in record is cleared
                // before the access token is checked.
                if (wbId.isNullOrEmpty()) {
                    activity.sharedPreferences.saveLoginInfo(null)
                    // With no token the method returns early: required_otp prompts for re-login
                    // through requestOTP, and any other action shows a generic failure toast.
                    if (response.accessToken.isNullOrEmpty()) {
                        if (response.action != null && response.action == "required_otp") {
                            val message = activity.getString(R.string.msg_account_login_other_device)
                            val buttonTitle = activity.getString(R.string.btn_re_login)
                            activity.showNotifyDialog(message, buttonTitle) { _ ->
                                activity.requestOTP()
                            }
                        } else {
                            activity.showToast(activity.getString(R.string.msg_request_failed))
                        }
                        return
                    }
                    // The access token is stored before the sign-in record is cleared and the user
                    // name is encrypted; userName must be set by now or this throws.
                    activity.sharedPreferences.saveAccessToken(response.accessToken!!)
                    activity.sharedPreferences.saveLoginInfo(null)
                    activity.enCryptorData.encrypt(activity, "KEY_USER_NAME", activity.userName!!)
                    // The dialog is dismissed only if one is set.
                    val dialog = activity.loginDialog
                    if (dialog != null) {
                        dialog.dismiss()
                    }
                    EventBus.post(AppEvent.REFRESH_LOGIN_NOTI)
                    // Clearing pendingLogin and raising both success flags lets
                    // NotificationClickListener mode 0 load settings instead of finishing the
                    // activity.
                    activity.pendingLogin = null
                    activity.loginSucceeded = true
                    AppState.loginRefreshed = true
                    return
                }

                // Error codes are compared case-insensitively under the default locale, so
                // ACCOUNT_LOCKED matches as well; each lock kind is tracked and shown with the
                // same code string.
                if ("account_locked" == wbId.lowercase(Locale.getDefault())) {
                    activity.trackEvent("lock_account", "account_locked")
                    activity.showLockAccount("account_locked")
                } else if ("account_locked_forever" == wbId.lowercase(Locale.getDefault())) {
                    activity.trackEvent("lock_account", "account_locked_forever")
                    activity.showLockAccount("account_locked_forever")
                } else if ("device_locked" == wbId.lowercase(Locale.getDefault())) {
                    activity.trackEvent("lock_account", "device_locked")
                    activity.showLockAccount("device_locked")
                } else {
                    activity.logEvent("login_fail")
                    // Without a remaining-attempts count only the server message is shown; with
                    // one, a retry dialog shows the count as text, so 2 becomes "2".
                    if (response.remainingAttempts == null) {
                        activity.showSnackBar(response.message, null)
                        return
                    }
                    val wbAvatar = activity.getString(R.string.txt_pass_fail)
                    val wbBanner = activity.getString(R.string.msg_pass_fail)
                    val wbData = response.remainingAttempts.toString()
                    val buttonTitle = activity.getString(R.string.btn_retry)
                    OneButtonDialog(
                        activity,
                        wbAvatar,
                        wbBanner,
                        wbData,
                        buttonTitle,
                        "KEY_SCREEN_FROM_LOGIN",
                        ActionCallback(15),
                    ).show()
                }
            }

            else -> {
                val response = t as WrapBannerResponse?
                if (response != null && response.error.isNullOrEmpty()) {
                    response.home?.let {
                        activity.sharedPreferences.saveHomeServices(it)
                    }
                }
                // Home opens in every case, even when the response is null or failed.
                activity.openHome(null)
            }
        }
    }
}
