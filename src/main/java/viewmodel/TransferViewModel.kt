/*
 * Each method passes one call from the repository's api, together with the LiveData for its
 * answer, to repository.execute. checkTransfer and confirmSingleTransfer call
 * AnalyticsTracker.onRequestStart first; submitSingleTransfer sends the fee check without it.
 */
package viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.model2.TransferRequest
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.transfer.repository.TransferRepository

/**
 * Transfers money to one wallet user, several users or a group, and pays or answers claims. Each
 * step posts to its own LiveData: transferResult the fee check (CheckInfoResponse), requestResult
 * the created order (TransactionRequest), authResult the confirmed transfer (TransResultResponse),
 * directResult a claim's details (ClaimInfoResponse), extraResult the transfer events.
 */
class TransferViewModel(val repository: TransferRepository) : BaseViewModel() {
    val transferResult = MutableLiveData<Any?>()
    val requestResult = MutableLiveData<Any?>()
    val authResult = MutableLiveData<Any?>()
    val directResult = MutableLiveData<Any?>()
    val extraResult = MutableLiveData<Any?>()

    /** Checks the fee and limits of a transfer to one user. */
    fun submitSingleTransfer(request: TransferRequest) {
        repository.execute(repository.api.validateTransfer(request), transferResult)
    }

    /** Creates the order of a transfer to one user, to be confirmed with the PIN. */
    fun checkTransfer(context: BaseActivity, request: TransferRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createTransferOrder(request), requestResult)
    }

    /** Confirms the order of a transfer to one user with the credential from the PIN screen. */
    fun confirmSingleTransfer(request: TransferRequest) {
        AnalyticsTracker.onRequestStart()
        // The answer goes to authResult, not requestResult, so a screen can tell the confirmed
        // transfer apart from the created order.
        repository.execute(repository.api.confirmTransfer(request), authResult)
    }
}
