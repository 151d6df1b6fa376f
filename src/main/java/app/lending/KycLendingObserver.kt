/*
 * Receives untyped live-data emissions for the KycLending fragment and sends each one to the
 * handler picked by kind, which casts it to that handler's response type. A null or empty
 * errorCode counts as success and moves the lending flow on: it may open the authentication
 * screen, show the info fragment, request lending history, check a portrait, reload the lending
 * list, submit a QR payment request or add LendingFragment. Error codes map to confirm dialogs,
 * delayed navigation or a snackbar with the server message. State is shared through fields on the
 * fragment (portraitUrl, guideMap, lendingData) and through AppState (scanQrResponse,
 * loanApplication).
 */
package app.lending

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.loan.CreateLendingRequest
import app.loan.LoanApplication
import app.model3.ImageResponse
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.ellaza.ui.InfoEllaZaFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.renlaria.foxpay.feature.lending.ui.LendingFragment
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity
import ekyc.model2.RegistrationInfo

// Shared observer for the KycLending live data; kind selects which response is handled.
class KycLendingObserver(val lending: KycLending, val kind: Int) : Observer<Any?> {
    /**
     * Kinds 0 to 4 each have their own handler, and any other value goes to onKycLiveData. A kind
     * that does not match the live data's type fails at the cast inside the handler.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onUploadPortrait(value)
            1 -> onRegisterLoan(value)
            2 -> onCreateRequest(value)
            3 -> onTpBankDelete(value)
            4 -> onKycInfoLiveData(value)
            else -> onKycLiveData(value)
        }
    }

    private fun onKycLiveData(result: Any?) {
        // The cast is to a non-null type, so a null emission throws here instead of being ignored
        // as in onUploadPortrait.
        val value = result as RegistrationInfo
        val errorCode = value.errorCode

        // On success the user goes straight to the authentication screen; any error code just
        // shows the server message.
        if (errorCode.isNullOrEmpty()) {
            lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
        } else {
            lending.baseActivity?.showSnackBar(value.message, null)
        }
    }

    private fun onKycInfoLiveData(result: Any?) {
        val value = result as RegistrationInfo
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            // guideMap must already be filled, since the info fragment is built from it.
            InfoEllaZaFragment.newInstance(lending.guideMap).let {
                lending.replaceFragment(it, null)
            }
        } else {
            // Only two error families get special handling; all other codes fall through to the
            // snackbar.
            when (errorCode) {
                "national_image_invalid" -> {
                    // Both the confirm and the ignore action open the authentication screen, so
                    // the dialog only holds that navigation until the user answers.
                    BaseActivity.showConfirmDialog(lending.requireBaseActivity(), lending.getString(R.string.kyc_lending_no), lending.getString(R.string.btn_confirm), lending.getString(R.string.btn_ignore), {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    }, {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    })
                }

                "no_kyc_portrait", "portrait_image_invalid" -> {
                    // A missing or rejected portrait is left to the fragment's own dialog rather
                    // than opening another screen.
                    lending.showNoPortraitDialog()
                }

                else -> {
                    lending.baseActivity?.showSnackBar(value.message, null)
                }
            }
        }
    }

    private fun onTpBankDelete(result: Any?) {
        val value = result as ResponseCommon

        // Only code 200 counts as success. The stored bank link is cleared by saving null before
        // the authentication screen opens.
        if (value.code != 200) {
            lending.baseActivity?.showSnackBar(value.message, null)
        } else {
            lending.sharedPreferences.saveBankLinked(null)
            lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
        }
    }

    private fun onUploadPortrait(result: Any?) {
        // A null emission returns early through the elvis operator, but a non-null value of
        // another type still throws at the cast.
        val value = result as ImageResponse? ?: return
        val errorCode = value.errorCode()

        if (errorCode.isNullOrEmpty()) {
            // The full path is stored on the fragment and in guideMap under the first guide key,
            // so guides must hold at least one entry. The requests below carry getData() as
            // portraitUrl instead.
            lending.portraitUrl = value.getFullPath()
            lending.guideMap[lending.guides[0]] = value.getFullPath()
            
            // Salary advance sends only the portrait. Other screens also send the current loan
            // request id, but the bank link screen has the bank check the portrait instead.
            if (lending.screen == "TYPE_SALARY_ADVANCE") {
                lending.kycViewModel.fetchLendingHistory(CreateLendingRequest(portraitUrl = value.getData()))
            } else {
                // idLoanRequest is null when lendingData has not been set yet by onCreateRequest.
                val lendingRequest =CreateLendingRequest(idLoanRequest = lending.lendingData?.idLoanRequest, portraitUrl = value.getData())

                if (lending.screen == "TYPE_SCREEN_TPB_LINK") {
                    // This screen sends the stored full path, not the getData() value the other
                    // branches send.
                    lending.lendingViewModel.checkPortrait(lending.portraitUrl)
                } else {
                    lending.kycViewModel.fetchLendingHistory(lendingRequest)
                }
            }
        } else {
            lending.requireBaseActivity().showSnackBar(value.message(), null)
        }
    }

    private fun onRegisterLoan(result: Any?) {
        val value = result as LoanApplication
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            // On success the salary-advance screen ends its activity. Every other screen picks its
            // next step by whether a scanned QR payment is still held in AppState.
            if (lending.screen == "TYPE_SALARY_ADVANCE") {
                lending.requireBaseActivity().finish()
            } else {
                if (AppState.scanQrResponse == null) {
                    // With no scanned QR the lending list is reloaded for the current mode and
                    // provider. Nothing happens when data is null.
                    lending.data?.let {
                        lending.kycViewModel.loadLendingList(lending.requireBaseActivity(), lending.mode, it.idProvider)
                    }
                } else {
                    // The amount is the first positional argument, and each QR field is read
                    // through a safe call, so missing values are passed on as null.
                    lending.kycViewModel.submitLendingRequest(CreateLendingRequest(AppState.scanQrResponse?.amount, orderCode = AppState.scanQrResponse?.orderCode, idProvider = lending.data?.idProvider, merchantId = AppState.scanQrResponse?.merchantId, terminalId = AppState.scanQrResponse?.terminalId, paymentMethod = "mbs"))
                }
            }
        } else {
            when (errorCode) {
                "loan_request_existed" -> {
                    val message = value.message

                    // Without a server message no dialog appears, so this case ends with no
                    // feedback. Agree opens the manage-account screen and ignore opens
                    // authentication.
                    if (message != null) {
                        BaseActivity.showConfirmDialog(lending.requireBaseActivity(), message, lending.getString(R.string.btn_agree), lending.getString(R.string.btn_ignore), {
                            lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                        }, {
                            lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                        })
                    }
                }

                "no_linked" -> {
                    lending.baseActivity?.showSnackBar(value.message, null)

                    // The 2000 ms delay keeps the snackbar on screen before navigating. The posted
                    // block reads baseActivity again when it fires, so it does nothing if the
                    // fragment has lost its activity by then.
                    Handler(Looper.getMainLooper()).postDelayed({
                        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                    }, 2000)
                }

                "no_kyc" -> {
                    lending.baseActivity?.showSnackBar(value.message, null)

                    Handler(Looper.getMainLooper()).postDelayed({
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    }, 2000)
                }

                "user_kyc_doc_unacceptable" -> {
                    // The confirm action opens the manage-account screen and the ignore action
                    // opens authentication.
                    BaseActivity.showConfirmDialog(lending.requireBaseActivity(), lending.getString(R.string.kyc_lending_no_portrait), lending.getString(R.string.btn_confirm), lending.getString(R.string.btn_ignore), {
                        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                    }, {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    })
                }

                "id_length_require" -> {
                    // The server message is preferred, with a local string as fallback. Ignore
                    // does nothing and leaves the user on this screen.
                    BaseActivity.showConfirmDialog(lending.requireBaseActivity(), value.message ?: lending.getString(R.string.kyc_length_lending), lending.getString(R.string.btn_confirm), lending.getString(R.string.btn_ignore), {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    }, {

                    })
                }

                else -> {
                    lending.baseActivity?.showSnackBar(value.message, null)
                }
            }
        }
    }

    private fun onCreateRequest(result: Any?) {
        val value = result as LoanApplication
        val errorCode = value.errorCode

        if (errorCode.isNullOrEmpty()) {
            // The new application is stored on the fragment and in AppState before the bundle is
            // built, so LendingFragment gets it under KEY_BUNDLE_DATA_LENDING next to the provider
            // data.
            lending.lendingData = value
            AppState.loanApplication = value

            Bundle().let {
                it.putParcelable("KEY_BUNDLE_DATA", lending.data)
                it.putParcelable("KEY_BUNDLE_DATA_LENDING", lending.lendingData)

                // LendingFragment is added on top, whereas the info fragment in onKycInfoLiveData
                // replaces the current one.
                lending.addFragment(LendingFragment(), it)
            }
        } else {
            // The error branches match onRegisterLoan case for case, so both need the same change
            // when a code is added or its handling changes.
            when (errorCode) {
                "loan_request_existed" -> {
                    val message = value.message

                    if (message != null) {
                        BaseActivity.showConfirmDialog(lending.requireBaseActivity(), message, lending.getString(R.string.btn_agree), lending.getString(R.string.btn_ignore), {
                            lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                        }, {
                            lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                        })
                    }
                }

                "no_linked" -> {
                    lending.baseActivity?.showSnackBar(value.message, null)
                    Handler(Looper.getMainLooper()).postDelayed({
                        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                    }, 2000)
                }

                "no_kyc" -> {
                    lending.baseActivity?.showSnackBar(value.message, null)
                    Handler(Looper.getMainLooper()).postDelayed({
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    }, 2000)
                }

                "user_kyc_doc_unacceptable" -> {
                    BaseActivity.showConfirmDialog(lending.requireBaseActivity(), lending.getString(R.string.kyc_lending_no_portrait), lending.getString(R.string.btn_confirm), lending.getString(R.string.btn_ignore), {
                        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
                    }, {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    })
                }

                "id_length_require" -> {
                    BaseActivity.showConfirmDialog(lending.requireBaseActivity(), value.message ?: lending.getString(R.string.kyc_length_lending), lending.getString(R.string.btn_confirm), lending.getString(R.string.btn_ignore), {
                        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
                    }, {

                    })
                }

                else -> {
                    lending.baseActivity?.showSnackBar(value.message, null)
                }
            }
        }
    }
}
