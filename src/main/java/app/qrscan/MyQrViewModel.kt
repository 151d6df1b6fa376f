/*
 * Starts the tracker's request hook, then hands the getMyQr call and resultLiveData to
 * repository.execute.
 */
package app.qrscan

import androidx.lifecycle.MutableLiveData
import app.bank.QrResponse
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ApiRepository

/**
 * The user's own QR code for receiving money, optionally for a set amount.
 */
class MyQrViewModel(private val repository: ApiRepository) : BaseViewModel() {

    val resultLiveData = MutableLiveData<QrResponse>()

    /** Asks for the code; an amount of 0 or less asks for a code without an amount. */
    fun getMyQRCode(amount: Long) {
        AnalyticsTracker.onRequestStart()
        // takeIf maps 0 or below to null, so 50000 is sent as is and -1 or 0 as null.
        repository.execute(repository.api.getMyQr(amount.takeIf { it > 0 }), resultLiveData)
    }
}
