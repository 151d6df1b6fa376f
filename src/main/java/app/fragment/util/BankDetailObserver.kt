/*
 * Reacts to emitted values for a bank detail screen, with the caseId fixed at construction
 * choosing how each value is cast and applied to the shared BankDetailFragment. Case 0 fills the
 * detail views and the service adapter, case 1 rebuilds the fragment's bank list, and case 2
 * updates the default switch and posts DEFAULT_BANK on success. Any other id shows the remove-link
 * success message, or stores a request id and schedules BankDetailTask case 1 five seconds later,
 * which reads that stored id back. Every branch reads and writes fields on the fragment directly.
 */
package app.fragment.util

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Observer
import app.bank.BankDetailResponse
import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import app.util2.AppEvent
import app.model3.SuccessResponse
import app.transaction.BankListResponse
import app.transaction.VerificationResponse
import app.util.ViewUtils

/**
 * One instance serves one response type, so the emitted value must match its branch's cast or a
 * ClassCastException is thrown.
 */
class BankDetailObserver(
    val fragment: BankDetailFragment,
    val caseId: Int,
) : Observer<Any?> {
    override fun onChanged(it: Any?) {
        when (caseId) {
            0 -> {
                // A null emission returns without touching the views, and a non-empty errorCode
                // leaves everything unchanged with no message.
                val response = it as BankDetailResponse? ?: return
                if (response.errorCode().isNullOrEmpty()) {
                    fragment.binding.apply {
                        // The bank name comes from the fragment's linkedBankData rather than the
                        // response, so it is null text when that data is absent.
                        vlBankName.text = fragment.linkedBankData?.name
                        vlBankAccount.text = response.cardNumber
                        vlCustomerName.text = response.cardName
                        // A null isDefault leaves the switch off.
                        switchDefault.isChecked = response.isDefault == true
                    }
                    val services = response.support
                    if (services != null) {
                        // Updated only when both the support list and the adapter exist; a null
                        // list keeps the previous services.
                        fragment.supportAdapter?.let { supportAdapter ->
                            supportAdapter.services = services
                            supportAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            1 -> {
                val response = it as BankListResponse? ?: return
                // Reset before the error check, so the flag clears even when the response failed.
                fragment.isDefaultSelected = false
                if (response.errorCode().isNullOrEmpty()) {
                    // The list is rebuilt from the banks, cards and accounts in order; a failed response
                    // keeps the previous list.
                    fragment.bankList.clear()
                    if (!response.banks.isNullOrEmpty()) {
                        fragment.bankList.addAll(response.banks!!)
                    }
                    if (!response.cards.isNullOrEmpty()) {
                        fragment.bankList.addAll(response.cards!!)
                    }
                    if (!response.accounts.isNullOrEmpty()) {
                        fragment.bankList.addAll(response.accounts!!)
                    }
                    // A full refresh is needed because the list was cleared and refilled in place.
                    fragment.adapter.notifyDataSetChanged()
                }
            }
            2 -> {
                val response = it as VerificationResponse? ?: return
                // As in case 1, the flag resets before success is known.
                fragment.isDefaultSelected = false
                // A null success counts as failure, like a non-empty errorCode.
                if (!response.errorCode().isNullOrEmpty() || response.success != true) {
                    fragment.baseActivity?.showSnackBar(response.message(), null)
                } else {
                    // On only when bankId equals the linked bank's bankLinkId; with no
                    // linkedBankData a null bankId also compares equal.
                    fragment.binding.switchDefault.isChecked =
                        fragment.bankId == fragment.linkedBankData?.bankLinkId
                    // Other subscribers learn of the default change through the event bus.
                    EventBus.post(AppEvent.DEFAULT_BANK)
                }
            }
            else -> {
                val response = it as SuccessResponse? ?: return
                if (response.errorCode().isNullOrEmpty()) {
                    // Only an exact true shows the result at once; false or null takes the delayed
                    // path.
                    if (response.success == true) {
                        fragment.showResultMessage(
                            fragment.getString(R.string.msg_remove_link_success),
                            true
                        )
                    } else {
                        // A null requestId skips saving, so any id stored earlier stays and is
                        // what BankDetailTask checks.
                        response.requestId?.let { requestId ->
                            fragment.sharedPreferences.saveString(
                                "KEY_REQUEST_ID_NAPAS",
                                requestId
                            )
                        }
                        ViewUtils.show(fragment.binding.progressBar)
                        // The progress bar stays shown while BankDetailTask case 1 waits 5000 ms
                        // on the main thread.
                        Handler(Looper.getMainLooper()).postDelayed(
                            BankDetailTask(
                                fragment,
                                1
                            ), 5000L
                        )
                    }
                } else {
                    // A non-empty errorCode shows the response message instead of any result.
                    fragment.baseActivity?.showSnackBar(
                        response.message(),
                        null
                    )
                }
            }
        }
    }
}
