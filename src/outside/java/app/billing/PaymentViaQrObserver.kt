/*
 * Reacts to LiveData emissions for the QR payment screen, with actionType fixed per instance
 * choosing how the emitted value is cast and handled. Most branches cast to one response type,
 * stop on null and then drive PaymentViaQrFragment: opening the transaction screen, showing the
 * result screen or a dialog, or showing a snackbar. A null or empty status counts as success, and
 * any other status is matched against a fixed set of codes. Global AppState fields tie branches
 * together: pendingQrCode steers branches 5 and 8 and the final else, and lastQrCode keeps the
 * code after a failure caused by low funds.
 */
package app.billing

import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import app.model2.TransactionInfo
import app.model4.BalanceResponse
import app.payment.ScanQrRequest
import app.qrscan.ScanQrResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.google.gson.Gson
import event.EventBus
import java.util.Locale

class PaymentViaQrObserver(
    val fragment: PaymentViaQrFragment,
    val actionType: Int
) : Observer<Any?> {

    @Override
    override fun onChanged(t: Any?) {
        val f = fragment
        // actionType values 0 and 3 run identical code, and any value outside 0 to 8 falls to the
        // final else.
        when (actionType) {
            0 -> {
                // There is no early return, so a null CheckInfoResponse still reaches
                // handleTransStatus.
                val result = t as CheckInfoResponse?
                f.handleTransStatus(result)
            }

            1 -> {
                // A null emission ends handling, while a value of another type throws at the cast.
                val result = t as TransactionRequest? ?: return
                if (result.status.isNullOrEmpty()) {
                    // idTransaction is preferred and idTxn is the fallback, so lastInput is null
                    // only when both are. Branch 2 later passes lastInput back.
                    f.lastInput = result.idTransaction ?: result.idTxn
                    f.openTransactionScreen(result, 3, f.binding.primaryInput as AppCompatButton)
                    // Saves a record in shared preferences that this transaction came from a QR
                    // code, together with the current paymentData.
                    TransactionInfo(
                        isQrCode = true,
                        scanQrResponse = f.paymentData
                    ).let {
                        f.sharedPreferences.saveTransactionInfo(it)
                    }
                    f.trackEvent("qrmerchant_authenticate")
                } else {
                    // not_enough_money is checked before handleLimitError, so it never reaches
                    // limit handling. The primary button is re-enabled so the user can try again.
                    if (result.status == "not_enough_money") {
                        f.showResultScreen()
                        f.notEnoughMoney = true
                        BaseFragment.setButtonEnabled(true, f.binding.primaryInput as AppCompatButton)
                        return
                    }
                    // A true result means the limit error was already handled, so nothing else
                    // runs.
                    if (f.handleLimitError(result)) {
                        return
                    }
                    // Both soft_otp codes open the retry dialog, and pin_required opens the active
                    // dialog.
                    when (result.status) {
                        "soft_otp_required_advanced" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        "pin_required" -> {
                            f.showActiveLanteTixDialog()
                            return
                        }

                        "soft_otp_required_basic" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        else -> {
                            // Unlike branches 4 and 6, this uses visibleBaseActivity and passes
                            // the status as the snackbar code.
                            f.visibleBaseActivity?.showSnackBar(
                                message = result.message,
                                code = result.status
                            )
                            return
                        }
                    }
                }
            }

            2 -> {
                val result = t as TransResultResponse? ?: return
                // Code 3 matches the one branch 1 passes to openTransactionScreen.
                f.handleTransactionResult(
                    result,
                    3,
                    f.binding.primaryInput as AppCompatButton,
                    f.lastInput
                )
            }

            3 -> {
                val result = t as CheckInfoResponse?
                f.handleTransStatus(result)
            }

            4 -> {
                val result = t as ScanQrResponse? ?: return
                if (result.status.isNullOrEmpty()) {
                    // Bank link selection is disabled only when the lowercased terminal name
                    // contains utop. A null paymentData or terminalName leaves it enabled.
                    if (f.paymentData?.terminalName
                            ?.lowercase(Locale.ROOT)
                            ?.contains("utop") == true
                    ) {
                        (f.uiSelectBankLink.binding.firstView as LinearLayout).isEnabled = false
                        (f.uiSelectBankLink.binding.firstView as LinearLayout).isClickable = false
                        f.uiSelectBankLink.absBankInfo.isEnabled = false
                        f.uiSelectBankLink.absBankInfo.isClickable = false
                    }
                    // apply changes the response itself, so retryData and the request sent next
                    // are one object carrying the customerCode.
                    f.retryData = result.apply { customerCode = f.paymentData?.customerCode }
                    f.sendRetryTransaction(result)
                } else {
                    // Here not_enough_money is one of the status cases, and it also stores the QR
                    // code in AppState.lastQrCode.
                    when (result.status) {
                        "soft_otp_required_advanced" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        "pin_required" -> {
                            f.showActiveLanteTixDialog()
                            return
                        }

                        "not_enough_money" -> {
                            f.showResultScreen()
                            f.notEnoughMoney = true
                            AppState.lastQrCode = f.qrCode
                            BaseFragment.setButtonEnabled(true, f.binding.primaryInput as AppCompatButton)
                            return
                        }

                        "soft_otp_required_basic" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        else -> {
                            f.baseActivity?.showSnackBar(
                                message = result.message,
                                code = null
                            )
                            return
                        }
                    }
                }
            }

            5 -> {
                val result = t as TransResultResponse? ?: return
                // While a QR code is pending, a result without an invoiceId clears it and is
                // handed back as JSON through openApp2App. A result with an invoiceId fetches
                // promotions and keeps the code pending.
                if (AppState.pendingQrCode != null) {
                    if (result.invoiceId.isNullOrEmpty()) {
                        AppState.pendingQrCode = null
                        f.baseActivity?.dismissPin()
                        f.requireBaseActivity().openApp2App(Gson().toJson(result))
                    } else {
                        f.linkedBankViewModel.value.fetchPromotions(
                            invoiceId = result.invoiceId,
                            walletAmount = null
                        )
                    }
                    return
                }
                // Without a callbackUrl the result is marked as a QR payment and handled under
                // code 6. With one, the result is fetched from that URL after a delay.
                if (result.callbackUrl.isNullOrEmpty()) {
                    f.lastInput = result.invoiceId
                    result.isPaymentQr = true
                    f.handleTransactionResult(
                        result,
                        6,
                        f.binding.primaryInput as AppCompatButton,
                        f.lastInput
                    )
                } else {
                    // The Handler on the main looper runs fetchResultFromOutside on the UI thread
                    // 3000 ms later.
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        f.fetchResultFromOutside(result.callbackUrl)
                    }, 3000L)
                }
            }

            6 -> {
                val result = t as CheckInfoResponse? ?: return
                if (result.status.isNullOrEmpty()) {
                    // A success with no paymentData does nothing. Otherwise the reference becomes
                    // the orderId and payment is requested again with code 6 after retryData is
                    // cleared.
                    f.paymentData?.let {
                        f.retryData = null
                        it.orderId = result.reference
                        PaymentViaQrFragment.requestPaymentStatic(f, it, null, 6)
                    }
                } else {
                    when (result.status) {
                        "soft_otp_required_advanced" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        "pin_required" -> {
                            f.showActiveLanteTixDialog()
                            return
                        }

                        "not_enough_money" -> {
                            f.showResultScreen()
                            f.notEnoughMoney = true
                            AppState.lastQrCode = f.qrCode
                            BaseFragment.setButtonEnabled(true, f.binding.primaryInput as AppCompatButton)
                            return
                        }

                        "soft_otp_required_basic" -> {
                            f.showRetryLanteTixDialog()
                            return
                        }

                        else -> {
                            f.baseActivity?.showSnackBar(
                                message = result.message,
                                code = null
                            )
                            return
                        }
                    }
                }
            }

            7 -> {
                val result = t as ScanQrResponse? ?: return
                // A non-empty status is ignored in this branch.
                if (result.status.isNullOrEmpty()) {
                    AppState.walletSource = result.walletSource
                    f.paymentData = result
                    f.bindPaymentData()
                }
            }

            8 -> {
                // A null response skips saving the balance but still lets a pending QR be
                // resubmitted below.
                val result = t as BalanceResponse?
                if (result != null) {
                    result.balance?.let {
                        // The balance is stored as a Long, and the whole response is then posted
                        // on EventBus.
                        f.sharedPreferences.saveBalance(it.toLong())
                        EventBus.post(result)
                    }
                }
                // Reading the value into a local keeps the null check and the request on one
                // value.
                val qr = AppState.pendingQrCode
                if (qr != null) {
                    f.qrViewModel.submit(
                        ScanQrRequest(
                            qr = qr,
                            nextPage = "home"
                        )
                    )
                }
            }

            else -> {
                // Reached for actionType 9 and any other value outside 0 to 8. The pending QR is
                // cleared and the PIN dismissed before the serialized result goes to openApp2App.
                val result = t as TransactionResultResponse?
                AppState.pendingQrCode = null
                f.baseActivity?.dismissPin()
                val json = Gson().toJson(result)
                f.baseActivity?.openApp2App(json)
            }
        }
    }
}
