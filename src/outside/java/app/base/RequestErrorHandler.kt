/*
 * Handles values from a reactive stream on behalf of a BaseActivity. For kind 0 it maps a
 * Throwable's type to an error message, a network dialog or a screen change, and acts on the lock
 * marker string. For other kinds it inspects notification payloads for a KYC popup, and on a
 * repeat it posts ActivityUiTask kind 5 to the UI thread.
 */
package app.base

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import app.dialog.NetworkErrorDialog
import app.notification2.NotificationResponse
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

// kind 0 turns request errors into user messages; any other kind handles notification events
class RequestErrorHandler(
    val activity: BaseActivity,
    val kind: Int
) : bn.c_2<Any?> {

    override fun accept(value: Any?) {
        val countDownTimer = BaseActivity.countDownTimer
        when (kind) {
            0 -> {
                // Nothing is shown once the activity is finishing or has not been started.
                if (activity.isFinishing || !activity.started) {
                    return
                }

                if (value is Throwable) {
                    // Every Throwable clears the shared in-flight flag, whatever branch handles it
                    // next.
                    PreferenceStore.isRequesting = false
                    when (value) {
                        is rq.r_2 -> {
                            // The branches are tested top to bottom, and the first matching type
                            // wins.
                            activity.showError(
                                activity.getString(R.string.msg_connect_server_error)
                            )
                            activity.setPinLoading(false)
                            activity.pinDialog?.u()
                        }

                        is SocketTimeoutException,
                        is SocketException,
                        is TimeoutException -> {
                            activity.showError(
                                activity.getString(R.string.msg_socket_time_out)
                            )
                            activity.setPinLoading(false)
                            activity.pinDialog?.u()
                        }

                        is UnknownHostException -> {
                            // An unknown host is split by whether a connected network exists.
                            // Without one, the network dialog is shown. With one, the host itself
                            // is reported unreachable.
                            val connectivityManager =
                                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                            val activeNetwork = connectivityManager.activeNetworkInfo
                            if (activeNetwork == null || !activeNetwork.isConnected) {
                                // If the no-internet dialog is already added, nothing further
                                // happens for this error.
                                if (activity.noInternetDialog != null && activity.noInternetDialog!!.isAdded) {
                                    return
                                } else {
                                    // The network dialog is created once and reused on later
                                    // errors.
                                    if (activity.networkDialog == null) {
                                        activity.networkDialog = NetworkErrorDialog(
                                            activity,
                                            NetworkDialogAction(activity, 4)
                                        )
                                    }

                                    // The dialog is shown only while the activity is not
                                    // finishing, not paused and not already showing it, so
                                    // repeated errors do not stack dialogs.
                                    if (!activity.isFinishing && !activity.paused && activity.networkDialog != null && !activity.networkDialog!!.isShowing) {
                                        activity.networkDialog?.show()
                                    }
                                }
                            } else {
                                activity.showError(
                                    activity.getString(R.string.msg_unknown_host)
                                )
                                activity.setPinLoading(false)
                                activity.pinDialog?.u()
                            }
                        }

                        is ClassCastException -> {
                            // A ClassCastException opens LanteTixActivity on the soft-OTP guide
                            // screen.
                            val bundle = Bundle()
                            bundle.putString(
                                "KEY_BUNDLE_SCREEN",
                                "TYPE_SCREEN_GUIDE_SOFT_OTP"
                            )
                            activity.openActivity(
                                LanteTixActivity::class.java,
                                bundle,
                                true
                            )
                        }

                        is NullPointerException -> {
                            // A NullPointerException produces no message.
                            return
                        }

                        else -> {
                            // Unlike the branches above, this generic message does not touch PIN
                            // loading or the PIN dialog.
                            activity.showError(
                                activity.getString(R.string.msg_request_failed)
                            )
                        }
                    }
                } else if (value is String) {
                    // Only this exact string is acted on, and other strings are ignored.
                    if ("account_locked_forever" == value) {
                        activity.trackEvent("lock_account", "account_locked_forever")
                        activity.dismissPin()
                        activity.showTimeCountDown("account_locked_forever")
                    }
                }
            }

            else -> {
                if (value is NotificationResponse) {
                    val popup = value.action?.showPopup
                    // Both conditions are required: the action's showPopup must be exactly TRUE,
                    // and the data must contain the KYC deep-link marker.
                    if (java.lang.Boolean.TRUE == popup && value.data?.contains("app://lixi_kyc") == true) {
                        val numberKyc = value.action?.numberKyc
                        // Navigation happens only when the incoming action already has numberKyc
                        // equal to 1. For example, null or 0 leads to no navigation on this call.
                        if (numberKyc != null && numberKyc == 1) {
                            activity.runOnUiThread(ActivityUiTask(activity, 5))
                        }
                        // Afterwards numberKyc is set to 1 in every case, and this does nothing if
                        // action is null.
                        value.action?.numberKyc = 1
                    }
                }
            }
        }
    }
}
