/*
 * Handles updates observed by a LendingFragment, with the branch fixed by the kind given at
 * construction: 0 for a LoanApplication, 1 for a ProviderResponse, and any other kind for a
 * LoanResponse. Each branch treats a null or empty errorCode as success. Otherwise it shows the
 * response message in a snackbar, but only when the fragment still has a BaseActivity. Successful
 * provider and loan responses write the rate, the note text and the loan info back onto the
 * fragment, then refresh its info list through updateInfoList.
 */
package app.lending

import android.os.Bundle
import androidx.lifecycle.Observer
import app.loan.LoanApplication
import app.loan.LoanResponse
import app.loan.ProviderResponse
import app.util2.AppState
import app.util2.AppUtils
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.renlaria.foxpay.feature.lending.ui.LendingFragment
import com.renlaria.foxpay.feature.lending.ui.LendingStep1

class LendingFragmentObserver(val fragment: LendingFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(obj: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 needs a non-null LoanApplication; a null value or another type makes this
                // cast throw.
                val loanApplication = obj as LoanApplication
                // The same bundle goes to whichever next screen is added, so LendingStep1 and
                // KycLending both receive the bundle data and the lending data.
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", fragment.bundleData)
                bundle.putParcelable("KEY_BUNDLE_DATA_LENDING", fragment.lendingData)
                val code: String? = loanApplication.errorCode
                if (code == null || code.isEmpty()) {
                    fragment.addFragment(LendingStep1(), bundle)
                } else {
                    // Every error code other than no_kyc_portrait is only reported; that one code
                    // opens the KYC screen instead of showing a message.
                    if (code == null || code != "no_kyc_portrait") {
                        val baseActivity: BaseActivity? = fragment.getBaseActivity()
                        if (baseActivity != null) {
                            val message: String? = loanApplication.message
                            baseActivity.showSnackBar(message, null)
                        }
                    } else {
                        fragment.addFragment(KycLending(), bundle)
                    }
                }
                return
            }

            1 -> {
                // From here on, the casts accept null, and a null value is ignored with no
                // message.
                val providerResponse = obj as ProviderResponse?
                if (providerResponse != null) {
                    val code = providerResponse.errorCode
                    if (code == null || code.length == 0) {
                        fragment.interestRate = providerResponse.interestRate
                        fragment.currentInput = providerResponse.interestRateNote ?: ""
                        val binding = fragment.binding
                        binding.tvTotalAmount.setMoneyText(AppUtils.formatMoneyOrZero(providerResponse.totalAmount))
                        val scanQrResponse = AppState.scanQrResponse
                        // Only payment methods 18 and 17 get their scanned amount replaced by the
                        // provider's total; a missing scanQrResponse counts as neither.
                        val isCaptureFace = if (scanQrResponse != null) scanQrResponse.paymentMethod == 18 else false
                        val isOtpFace = if (scanQrResponse != null) scanQrResponse.paymentMethod == 17 else false
                        if (isCaptureFace || isOtpFace) {
                            AppState.scanQrResponse?.amount = providerResponse.totalAmount
                        }
                        // Passes 0 as the second argument, while the loan-response branch passes
                        // the loan's periodicAmount there; it also reuses whatever loanInfo the
                        // loan branch stored last.
                        fragment.updateInfoList(providerResponse.interestRate, 0, fragment.currentInput, fragment.loanInfo)
                    } else {
                        val baseActivity = fragment.getBaseActivity()
                        if (baseActivity != null) {
                            baseActivity.showSnackBar(providerResponse.message, null)
                        }
                    }
                }
                return
            }

            else -> {
                val loanResponse = obj as LoanResponse?
                if (loanResponse != null) {
                    val code = loanResponse.errorCode
                    // The test is inverted compared with the branches above: here a non-empty code
                    // is the error case.
                    if (code != null && code.length != 0) {
                        val baseActivity = fragment.getBaseActivity()
                        if (baseActivity != null) {
                            baseActivity.showSnackBar(loanResponse.message, null)
                        }
                    } else {
                        loanResponse.periodicAmount = loanResponse.periodicAmount
                        // The stored loan info is what the provider branch later hands to
                        // updateInfoList.
                        fragment.loanInfo = loanResponse
                        // A rate already set by a provider response wins, and the loan's monthly
                        // rate is used only while fragment.interestRate is null. For example, with
                        // interestRate null and rateMonthly 1.5, the value is 1.5.
                        val value = fragment.interestRate ?: loanResponse.rateMonthly
                        val horizonType = loanResponse.periodicAmount
                        fragment.updateInfoList(value, horizonType, fragment.currentInput, loanResponse)
                    }
                }
                return
            }
        }
    }
}
