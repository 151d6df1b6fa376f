/*
 * Reacts to LiveData results for a QR scanning fragment, choosing the branch by the type fixed at
 * construction: 0 handles a scanned QR response, 1 a transaction lookup, 2 a login token response,
 * and any other value a balance response. Each branch casts the untyped value to the class it
 * expects. Each branch also reads or writes the fragment's shared state, such as qrReturnEntity,
 * qrPayload, qrContent and accountId, so the fragment must have filled the fields a branch reads
 * before that result arrives. Most outcomes start another activity with a Bundle of string keys,
 * show a dialog or snackbar, or call back into the fragment's view models.
 */
package app.payment2

import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import api.response.TokenResponse
import event.EventBus
import app.model2.TransactionInfo
import app.model4.BalanceResponse
import app.payment.model.PaymentRequest
import app.payment.model.QrInfo
import app.qrscan.ScanQrResponse
import app.util2.AppState
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.UpdateInfoLoginFragment
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.lantetix.ui.LanteTixActivity
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.google.gson.Gson
import java.util.Locale
import callback.DialogCallback

/**
 * The type never changes, so an instance always runs the same branch and must observe only results
 * of the class that branch casts to.
 */
internal class ScanQrResultHandler(
    private val fragment: BaseScanQrFragment,
    private val type: Int
) : Observer<Any?> {

    /**
     * In branches 0, 1 and the default branch, a null value returns without effect. A non-null
     * value of another class makes the cast throw.
     */
    override fun onChanged(data: Any?) {
        when (type) {
            0 -> {
                // Casting to the nullable type lets null through to the elvis return.
                val qrPayload = data as ScanQrResponse? ?: return
                // A non-empty errorCode takes precedence over every other case and shows only the
                // server's errorMessage.
                if (!qrPayload.errorCode.isNullOrEmpty()) {
                    fragment.showErrorDialog(fragment.requireBaseActivity(), qrPayload.errorMessage)
                } else if (fragment.qrReturnEntity != null) {
                    // openHome runs only when AppState reports a logged-in user, before anything
                    // else happens on this path. Every checkSum action below repeats this step.
                    if (AppState.isLoggedIn) {
                        fragment.requireBaseActivity().openHome(null)
                    }
                    // The provider match is a case-insensitive substring test. For example,
                    // "FoxPay Wallet" lowercases to "foxpay wallet" and matches, while a null
                    // providerIdentifier gives null, which is not equal to true.
                    if (qrPayload.providerIdentifier?.lowercase(Locale.getDefault())?.contains("foxpay") == true) {
                        // If toLong throws, the error is printed and 0L is used. A null amount
                        // also gives 0L.
                        qrPayload.amount =
                            fragment.qrReturnEntity!!.amount?.let {
                                try {
                                    it.toLong()
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    0L
                                }
                            } ?: 0L
                        // Only the first item's note is taken. A null items list gives a null
                        // description, while an empty list makes get(0) throw.
                        qrPayload.description =
                            fragment.qrReturnEntity!!.items?.get(0)?.note
                    } else {
                        // Other providers store the payload and wallet source in shared state
                        // before routing. Type 1 later reads fragment.qrPayload with !!.
                        fragment.qrPayload = qrPayload
                        AppState.walletSource = qrPayload.walletSource
                        // A static payment_payoo code is sent straight to walletViewModel as a
                        // PaymentRequest, built from the first item's qrInfor and the same amount
                        // parsing as above. A non-static one opens the payment screen with the
                        // entity and the payload.
                        if (qrPayload.action == "payment_payoo") {
                            if (qrPayload.qrcodeType == "static") {
                                fragment.walletViewModel.sendPayment(
                                    PaymentRequest(
                                        qrInfo = QrInfo(
                                            qr = fragment.qrReturnEntity!!.items?.get(0)?.qrInfor,
                                            amount = fragment.qrReturnEntity!!.amount?.let {
                                                try {
                                                    it.toLong()
                                                } catch (e: Exception) {
                                                    e.printStackTrace()
                                                    0L
                                                }
                                            } ?: 0L
                                        ),
                                        serviceCode = "payment_payoo"
                                    )
                                )
                            } else {
                                BaseScanQrFragment.openPaymentScreen(
                                    fragment.requireBaseActivity(),
                                    fragment.qrReturnEntity!!,
                                    qrPayload
                                )
                            }
                        } else {
                            // Mở màn hình thanh toán QR VNPAY và chờ kết quả trả về
                            val activity = fragment.requireBaseActivity()
                            val qrReturnEntity = fragment.qrReturnEntity!!
                            // The payload's vnpayTid is what travels under the status key.
                            val status = qrPayload.vnpayTid
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_QR_VNPAY")
                            // The entity goes in as a Gson JSON string, while the payload goes in
                            // as a Parcelable, so the receiving screen must read each key with the
                            // matching method.
                            bundle.putString("KEY_BUNDLE_DATA", Gson().toJson(qrReturnEntity))
                            bundle.putParcelable("KEY_BUNDLE_DATA_QR", qrPayload)
                            bundle.putString("KEY_BUNDLE_STATUS", status)
                            val intent = Intent(activity, PaymentActivity::class.java)
                            intent.putExtras(bundle)
                            // The result is delivered to the hosting activity's onActivityResult
                            // with request code 258, not to this observer.
                            activity.startActivityForResult(intent, 258)
                        }
                    }
                } else if (qrPayload.checkSum == true) {
                    // Each action first opens home when logged in and copies walletSource into
                    // AppState. The actions then differ only in the target activity and the bundle
                    // keys, and an unknown action shows the scan-failure dialog.
                    when {
                        qrPayload.action == "query_billing" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA", qrPayload)
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_BILL")
                            val intent = Intent(activity, PaymentActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }

                        qrPayload.action == "payment" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            // The payment action forwards the raw scanned text from
                            // fragment.qrContent alongside the parsed payload.
                            val qrContent = fragment.qrContent
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA", qrPayload)
                            bundle.putString("KEY_BUNDLE_DATA_QR", qrContent)
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_VIA_QR")
                            val intent = Intent(activity, PaymentActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }

                        qrPayload.action == "lending" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA", qrPayload)
                            // The lending action starts LendingActivity with only the payload and
                            // no screen key.
                            val intent = Intent(activity, LendingActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }

                        qrPayload.action == "transfer" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = Bundle()
                            // The transfer and friend actions both put the payload under
                            // KEY_BUNDLE_DATA_QR. They differ only in the activity and the screen
                            // key.
                            bundle.putParcelable("KEY_BUNDLE_DATA_QR", qrPayload)
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_QR_CODE_INPUT")
                            val intent = Intent(activity, TransferActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }

                        qrPayload.action == "friend" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = Bundle()
                            bundle.putParcelable("KEY_BUNDLE_DATA_QR", qrPayload)
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_DETAIL")
                            val intent = Intent(activity, FriendsActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                        }

                        qrPayload.action == "payment_payoo" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            // A qrcodeType of "static" is renamed to "qr_static" for the tab
                            // argument. Any other value, null included, passes unchanged, so
                            // "dynamic" stays "dynamic".
                            val qrCodeType = qrPayload.qrcodeType.let {
                                if (qrPayload.qrcodeType == "static") {
                                    "qr_static"
                                } else it
                            }
                            // The payload's qr field is overwritten with the raw scanned text. The
                            // entity argument is null because this branch runs only when the
                            // fragment holds no qrReturnEntity.
                            qrPayload.qr = fragment.qrContent
                            BaseScanQrFragment.openPaymentScreen(
                                fragment.requireBaseActivity(),
                                null,
                                qrPayload,
                                TYPE_SCREEN_TAB_QR = qrCodeType
                            )
                        }

                        qrPayload.action == "activate_soft_otp" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = bundleOf(
                                "KEY_BUNDLE_SCREEN" to
                                        "TYPE_SCREEN_ACTIVE_OTP"
                            )
                            // activate_soft_otp sends activateId, and validate_soft_otp below
                            // sends challengeId. Both go under KEY_BUNDLE_DATA to
                            // LanteTixActivity.
                            bundle.putString("KEY_BUNDLE_DATA", qrPayload.activateId)
                            val intent = Intent(activity, LanteTixActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                            // Unlike the other actions, both soft-OTP actions finish the hosting
                            // activity after starting the next one, so it is removed from the back
                            // stack.
                            activity.finish()
                        }

                        qrPayload.action == "validate_soft_otp" -> {
                            if (AppState.isLoggedIn) {
                                fragment.requireBaseActivity().openHome(null)
                            }
                            AppState.walletSource = qrPayload.walletSource
                            val activity = fragment.requireBaseActivity()
                            val bundle = bundleOf(
                                "KEY_BUNDLE_DATA_INIT" to true
                            )
                            bundle.putString("KEY_BUNDLE_DATA", qrPayload.challengeId)
                            val intent = Intent(activity, LanteTixActivity::class.java)
                            intent.putExtras(bundle)
                            activity.startActivity(intent)
                            activity.finish()
                        }

                        else -> fragment.showErrorDialog(
                            fragment.requireBaseActivity(),
                            fragment.getString(R.string.msg_scan_qrcode_fail)
                        )
                    }
                } else {
                    // This is reached when there is no error code, no held entity and checkSum is
                    // not true.
                    fragment.showErrorDialog(
                        fragment.requireBaseActivity(),
                        fragment.getString(R.string.msg_scan_qrcode_fail)
                    )
                }
            }

            1 -> {
                // This branch expects both qrReturnEntity and qrPayload to be set on the fragment
                // already. qrPayload is set only by the other-provider path of type 0.
                val payload = data as TransactionInfo? ?: return
                // On success, the payment screen opens with the transaction info as an extra
                // argument. On error, only a snackbar appears, and nothing is shown if
                // baseActivity is null.
                if (payload.errorCode.isNullOrEmpty()) {
                    BaseScanQrFragment.openPaymentScreen(
                        fragment.requireBaseActivity(),
                        fragment.qrReturnEntity!!,
                        fragment.qrPayload!!,
                        payload
                    )
                } else {
                    fragment.baseActivity?.showSnackBar(payload.errorMessage, null)
                }
            }

            2 -> {
                val tokenResponse = data as TokenResponse
                // The keyboard is hidden for every token response, before success is checked.
                ViewUtils.hideKeyboard(fragment.requireBaseActivity())
                if (tokenResponse.errorCode.isNullOrEmpty()) {
                    // Success is an empty error code.
                    // No error but also no access token: either OTP is required on this device or
                    // the request is reported as failed.
                    if (tokenResponse.accessToken.isNullOrEmpty()) {
                        // The progress bar is hidden here and in the error path, but not on the
                        // token path, which goes on to start more requests.
                        ViewUtils.hideProgress(fragment.binding.prbLoading)
                        if (tokenResponse.action != null && tokenResponse.action == "required_otp") {
                            val message = fragment.getString(R.string.msg_account_login_other_device)
                            val btnOk = fragment.getString(R.string.btn_re_login)
                            fragment.showDialog(message, btnOk, DialogCallback { dialog ->
                                // Signing in again on this device asks for the password anew.
                                dialog?.dismiss()
                                fragment.promptAuthentication()
                            })
                        } else {
                            fragment.showMessage(fragment.getString(R.string.msg_request_failed))
                        }
                    } else {
                        // The token is stored before any of the follow-up requests below are
                        // started. The accountId read with !! must already be set on the fragment
                        // when login succeeds.
                        fragment.sharedPreferences.saveAccessToken(tokenResponse.accessToken.orEmpty())
                        fragment.enCryptorData.encrypt(
                            fragment.requireBaseActivity(),
                            "KEY_USER_NAME",
                            fragment.accountId!!
                        )
                        fragment.biometricDialog?.dismiss()
                        // A server demand for a new password switches to UpdateInfoLoginFragment,
                        // passing the phone, the action and a QR string. That string is
                        // qrRequest.qrCode if set, otherwise the held entity's first qrInfor.
                        if (tokenResponse.requireNewPassword == true) {
                            val bundle = Bundle().apply {
                                putString("KEY_BUNDLE_PHONE", fragment.accountId)
                                putString("KEY_BUNDLE_ACTION", "update_require_new_password")
                                putString(
                                    "KEY_BUNDLE_DATA",
                                    fragment.qrRequest.qrCode ?: fragment.qrReturnEntity?.items?.get(
                                        0
                                    )?.qrInfor
                                )
                            }
                            fragment.addFragment(UpdateInfoLoginFragment(), bundle)
                        } else {
                            // Otherwise, a pending payment requests QR detail for the held
                            // entity's first qrInfor, and any other case loads tickets for the
                            // current qrRequest. The notification detail is reloaded in both
                            // cases.
                            if (fragment.isPaymentPending) {
                                val qrContent = fragment.qrReturnEntity?.items?.get(0)?.qrInfor
                                fragment.requestQrDetail(qrContent)
                            } else {
                                fragment.qrViewModel.loadTickets(fragment.qrRequest)
                            }
                            fragment.notificationViewModel.loadDetail(
                            )
                        }
                        // isLoggedIn becomes true only after a token is stored, so the openHome
                        // checks in type 0 apply to results that arrive after this point.
                        AppState.isLoggedIn = true
                    }
                } else {
                    ViewUtils.hideProgress(fragment.binding.prbLoading)
                    // Error codes are compared after lowercasing in the default locale, so
                    // "ACCOUNT_LOCKED" matches. Each lock kind is tracked under lock_account and
                    // shown with its lock time, except the permanent lock, which passes 0.
                    when {
                        "account_locked" == tokenResponse.errorCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "account_locked")
                            fragment.showTypedDialog(
                                tokenResponse.lockTime,
                                fragment.bioAuthViewModel,
                                "account_locked",
                                tokenResponse.errorMessage,
                            )
                        }
                        "account_locked_forever" == tokenResponse.errorCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "account_locked_forever")
                            fragment.showTypedDialog(
                                0, fragment.bioAuthViewModel, "account_locked_forever",
                                tokenResponse.errorMessage
                            )
                        }
                        "device_locked" == tokenResponse.errorCode?.lowercase(Locale.getDefault()) -> {
                            fragment.trackEventWithValue("lock_account", "device_locked")
                            fragment.showTypedDialog(
                                tokenResponse.lockTime,
                                fragment.bioAuthViewModel,
                                "device_locked",
                                tokenResponse.errorMessage,
                            )
                        }
                        else -> {
                            fragment.trackEvent("login_fail")
                            // Without remainingAttempts, only the server message is shown. With
                            // it, a retry dialog shows the count as text, so 2 is shown as "2".
                            if (tokenResponse.remainingAttempts == null) {
                                fragment.baseActivity?.showSnackBar(tokenResponse.errorMessage, null)
                            } else {
                                fragment.showCustomDialog(
                                    fragment.requireBaseActivity(),
                                    fragment.getString(R.string.txt_pass_fail),
                                    fragment.getString(R.string.msg_pass_fail),
                                    tokenResponse.remainingAttempts.toString(),
                                    fragment.getString(R.string.btn_retry),
                                    "KEY_SCREEN_FROM_LOGIN",
                                    DialogCallback { dialog ->
                                        // Retrying asks for the password again.
                                        dialog?.dismiss()
                                        fragment.promptAuthentication()
                                    }
                                )
                            }
                        }
                    }
                }
            }

            else -> {
                // A non-null balance is cached in shared preferences and the whole response is
                // posted on EventBus. A null balance leaves everything unchanged.
                val response = data as BalanceResponse? ?: return
                val balance = response.getBalance()
                if (balance != null) {
                    fragment.sharedPreferences.saveBalance(balance)
                    EventBus.post(response)
                }
            }
        }
    }
}
