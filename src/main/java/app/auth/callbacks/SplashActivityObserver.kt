/*
 * Drives the splash start-up flow from three streams of SplashActivity, chosen by index: app
 * config (0), username check (1), and token result (any other index). The config decides between
 * the login-state check and an update dialog. The username check opens AuthActivity with a Bundle
 * of action keys, and the token result either offers a retry dialog built with
 * SplashDialogListener or saves the token and dispatches an OtpRequest. State moves through the
 * activity's sharedPreferences, pendingUri and alertDialog and through AppState, and null
 * emissions are ignored.
 */
package app.auth.callbacks

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.lifecycle.Observer
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.AuthActivity
import com.renlaria.foxpay.feature.auth.ui.SplashActivity
import app.dialog.MessageDialog2
import app.auth.request.OtpRequest
import api.response.AppConfigResponse
import api.response.CheckUsernameResponse
import api.response.TokenResponse
import app.util2.AppState

class SplashActivityObserver(
    private val activity: SplashActivity,
    // Selects which of the activity's data streams this observer handles
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (index) {
            0 -> (value as AppConfigResponse?)?.let {
                // A non-empty message counts as a failed config: no flags are stored, the version
                // check is skipped, and the login check runs with maintenance false.
                if (!it.message.isNullOrEmpty()) {
                    activity.checkLoginState(activity.getViewModel(), false)
                } else {
                    // These flags and the theme are saved before the version check, so they are
                    // stored whichever branch follows.
                    activity.sharedPreferences.saveBoolean("KEY_IS_LUCKY_MONEY", it.isLuckyMoney)
                    activity.sharedPreferences.saveBoolean("KEY_IS_LUCKY_DRAW", it.isLuckyDraw)
                    activity.sharedPreferences.saveString(
                        "KEY_LUCKY_MONEY_DEFAULT_THEME",
                        it.luckyMoneyDefaultTheme
                    )
                    activity.sharedPreferences.saveBoolean("KEY_IS_SHOW_BALANCE", it.isShowBalance)
                    activity.sharedPreferences.saveBoolean("KEY_CAST_COIN", it.isCastCoin)
                    var versionName = ""
                    try {
                        versionName = activity.packageManager.getPackageInfo(
                            activity.packageName,
                            0
                        ).versionName ?: ""
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    // When the version name cannot be read, the update check is skipped and login
                    // proceeds with maintenance false, ignoring the config's isMaintenance.
                    if (versionName.isEmpty()) {
                        activity.checkLoginState(activity.getViewModel(), false)
                    } else {
                        val versionRequired = SplashActivity.Companion.parseVersionCode(it.android?.versionRequired)
                        val versionRecommended = SplashActivity.Companion.parseVersionCode(it.android?.versionRecommended)
                        val versionCode = SplashActivity.Companion.parseVersionCode(versionName)
                        // Versions are compared as the numbers parseVersionCode returns. For
                        // example, if it yields 120 installed, 110 required and 130 recommended,
                        // then 120 is below 130 but at least 110, so showUpdateDialog gets true.
                        // Below 110 it gets false, and at 130 or above the login check runs with
                        // isMaintenance.
                        if (versionCode >= versionRecommended) {
                            activity.checkLoginState(activity.getViewModel(), it.isMaintenance)
                        } else if (versionCode >= versionRequired) {
                            activity.showUpdateDialog(activity.getViewModel(), true)
                        } else {
                            activity.showUpdateDialog(activity.getViewModel(), false)
                        }
                    }
                }
            }
            1 -> (value as CheckUsernameResponse?)?.let {
                // A non-empty message skips all routing below and reaches the final else, which
                // opens AuthActivity with no Bundle.
                if (it.message.isNullOrEmpty()) {
                    // The user status is recorded in AppState before any branch opens
                    // AuthActivity.
                    AppState.userStatus = it.userStatus
                    if (AppState.deepLinkUser != null && it.accessToken != null) {
                        val preferences = activity.sharedPreferences
                        // The token is saved only for a deep-link user whose response carries a
                        // token object; if that object's inner accessToken is null, an empty
                        // string is saved.
                        preferences.saveAccessToken(it.accessToken?.accessToken ?: "")
                    }
                    val bundle = Bundle()
                    bundle.putString("KEY_BUNDLE_ACTION", it.action)
                    bundle.putString("KEY_BUNDLE_TYPE_ACTION", activity.actionType)
                    // On the confirm-OTP flow, the whole response and the decrypted stored user
                    // name go into the Bundle, and the deep-link branches below are never checked.
                    if (activity.actionType == "KEY_SCREEN_CONFIRM_OTP") {
                        bundle.putParcelable("KEY_BUNDLE_CHECK_USERNAME", it)
                        bundle.putString(
                            "KEY_BUNDLE_PHONE",
                            activity.deCryptorData.decrypt(activity, "KEY_USER_NAME")
                        )
                    } else {
                        // This branch opens AuthActivity with the deep-link data it fills, then
                        // returns.
                        if (it.action == "create_password") {
                            // Without a pending URI, only the action keys put above stay in the
                            // Bundle, but AuthActivity still opens.
                            val uri = activity.pendingUri
                            if (uri != null) {
                                val data = uri.getQueryParameter("data")
                                val token = uri.getQueryParameter("token")
                                bundle.putString("KEY_BUNDLE_DATA_ID_CYTALIA", data)
                                bundle.putString("KEY_BUNDLE_TOKEN_ID_CYTALIA", token)
                                bundle.putString("KEY_BUNDLE_ACTION", "create_password")
                            }
                            activity.openActivity(AuthActivity::class.java, bundle, true)
                            return
                        }
                        // Also opens AuthActivity and returns, the same way the create_password
                        // branch does.
                        if (it.action == "otp" && AppState.deepLinkUser != null) {
                            val uri = activity.pendingUri
                            if (uri != null) {
                                val data = uri.getQueryParameter("data")
                                val token = uri.getQueryParameter("token")
                                bundle.putString("KEY_BUNDLE_DATA_ID_CYTALIA", data)
                                bundle.putString("KEY_BUNDLE_TOKEN_ID_CYTALIA", token)
                                bundle.putString("KEY_BUNDLE_ACTION", "otp")
                                // For a deep-link OTP, the type action is overwritten with the
                                // confirm-OTP screen and the response is attached, but only when a
                                // pending URI exists.
                                bundle.putString("KEY_BUNDLE_TYPE_ACTION", "KEY_SCREEN_CONFIRM_OTP")
                                bundle.putParcelable("KEY_BUNDLE_CHECK_USERNAME", it)
                            }
                            activity.openActivity(AuthActivity::class.java, bundle, true)
                            return
                        }
                    }
                    // Reached for the confirm-OTP flow and for any action not caught above,
                    // carrying the Bundle as built.
                    activity.openActivity(AuthActivity::class.java, bundle, true)
                } else {
                    activity.openActivity(AuthActivity::class.java, null, true)
                }
            }
            else -> (value as TokenResponse?)?.let {
                // The fetching flag is cleared before anything else, so it resets on success,
                // retry and failure alike.
                AppState.isFetchingToken = false
                if (it.message.isNullOrEmpty()) {
                    if (it.action == "ACTION_RETRY") {
                        // A dialog is built only while alertDialog is null, so repeated retry
                        // emissions do not stack dialogs; its button runs SplashDialogListener
                        // index 0, which retries the login.
                        if (activity.alertDialog == null) {
                            val title = activity.getString(R.string.txt_notification)
                            val message = activity.getString(R.string.msg_socket_time_out)
                            val buttonText = activity.getString(R.string.btn_retry)
                            val listener = SplashDialogListener(activity, 0)
                            val dialog = MessageDialog2(activity, title, message, buttonText, null, 1, true, listener)
                            activity.alertDialog = dialog
                            if (!dialog.isShowing) {
                                activity.alertDialog?.show()
                            }
                        }
                    } else {
                        val accessToken = it.accessToken
                        // A success response without an access token goes no further: nothing is
                        // saved and no OtpRequest is sent.
                        if (accessToken != null) {
                            activity.sharedPreferences.saveAccessToken(accessToken)
                            // The type is 1 for the confirm-OTP screen or any deep-link user, and
                            // 0 otherwise; for example, a normal launch with no deep-link user
                            // sends 0.
                            val type = if (activity.actionType == "KEY_SCREEN_CONFIRM_OTP" ||
                                AppState.deepLinkUser != null
                            ) 1 else 0
                            // A deep-link request uses that user's phone number plus the URI's
                            // token and data, and nothing is sent when pendingUri is null.
                            if (AppState.deepLinkUser != null) {
                                val uri = activity.pendingUri
                                if (uri != null) {
                                    val data = uri.getQueryParameter("data")
                                    val token = uri.getQueryParameter("token")
                                    activity.getViewModel().updateData(
                                        OtpRequest(AppState.deepLinkUser?.phoneNumber, "84", type, token, data)
                                    )
                                }
                            } else {
                                val userName = activity.deCryptorData.decrypt(activity, "KEY_USER_NAME")
                                // The language is chosen from the decrypted user name before the
                                // OTP request: names containing that digit string get English, and
                                // all others get Vietnamese.
                                if (userName.contains("555010100")) {
                                    activity.sharedPreferences.saveLanguage("en")
                                } else {
                                    activity.sharedPreferences.saveLanguage("vi")
                                }
                                activity.getViewModel().updateData(OtpRequest(userName, "84", type))
                            }
                        }
                    }
                } else {
                    // Any non-empty message sends the user to AuthActivity with no Bundle.
                    activity.openActivity(AuthActivity::class.java, null, true)
                }
            }
        }
    }
}
