/*
 * Drives the e-commerce payment steps: each method passes one api call and its target LiveData to
 * repository.execute. submitOrder is the only method that changes its input, filling in the card
 * source for some payment types before validation.
 */
package app.network

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.payment.model.CardSource
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.topup.model.PaymentRequest as TopupPaymentRequest
import app.util2.AppState
import order.model.GetProductRequest

class RequestViewModel(
    private val repository: ApiRepository
) : BaseViewModel() {
    val loginResponse = MutableLiveData<Any>()
    val verifyResponse = MutableLiveData<Any>()
    val registerResponse = MutableLiveData<Any>()
    val otpResponse = MutableLiveData<Any>()
    val friendResponse = MutableLiveData<Any>()
    val userResponse = MutableLiveData<Any>()
    val logoutResponse = MutableLiveData<Any>()
    val configResponse = MutableLiveData<Any>()
    val resetResponse = MutableLiveData<Any>()
    val changeResponse = MutableLiveData<Any>()
    val historyResponse = MutableLiveData<Any>()
    val cardResponse = MutableLiveData<Any>()
    val productResponse = MutableLiveData<Any>()
    val productListResponse = MutableLiveData<Any>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun getUserInfo(body: InvoiceRequest) {
        // Authenticates with the invoice body, and the result goes to userResponse.
        repository.execute(repository.api.authenticateEcommerce(body), userResponse)
    }

    fun getConfig(body: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // Creates the invoice and fills friendResponse.
        repository.execute(repository.api.createEcommerceInvoice(body), friendResponse)
    }

    fun getProducts(body: GetProductRequest) {
        repository.execute(repository.api.getProductDetails(body), productResponse)
    }

    fun getProductDetail(body: TopupPaymentRequest) {
        repository.execute(repository.api.selectEcommercePaymentMethod(body), productListResponse)
    }

    fun submitOrder(body: TopupPaymentRequest) {
        AnalyticsTracker.onRequestStart()
        // For idPiType 7 or 5, the card source is set here, which changes the caller's body. It is
        // first a CardSource holding the current user's tokenVerify, which is null when there is
        // no user. It is then replaced by AppState.selectedCardSource when one is set. Other
        // payment types keep the cardSource they came with, and both branches validate into
        // verifyResponse.
        if (body.idPiType == 7 || body.idPiType == 5) {
            body.cardSource = CardSource(cardToken = AppState.currentUser?.tokenVerify)
            if(AppState.selectedCardSource != null) {
                body.cardSource = AppState.selectedCardSource
            }
            repository.execute(repository.api.validateEcommerce(body), verifyResponse)
        } else {
            repository.execute(repository.api.validateEcommerce(body), verifyResponse)
        }
    }
}
