package feature.pvi.viewmodel

import androidx.lifecycle.MutableLiveData
import app.api.ApiViewModel
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.model.MotoProductsResponse
import app.model.VehiclePolicy
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.transaction.TransactionResultResponse
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity

class PviViewModel(val repository: ApiViewModel) : BaseViewModel() {

    val pviList = MutableLiveData<Any?>()

    val pviError = MutableLiveData<Throwable?>()
    val pviLoading = MutableLiveData<Boolean>()
    val pviEmpty = MutableLiveData<Boolean>()

    val pviDetail = MutableLiveData<Any?>()
    val pviStatus = MutableLiveData<Any?>()
    val pviInfo = MutableLiveData<Any?>()
    val pviUpdate = MutableLiveData<Any?>()
    val pviResult = MutableLiveData<Any?>()
    val pviResponse = MutableLiveData<Any?>()

    init {
        // Ties analytics work to this view model's disposable so it is cleared with the view
        // model.
        AnalyticsTracker.attach(disposables)
    }

    /** The car insurance's uses, types, kinds and seats (OtoProductResponse into pviDetail). */
    fun getPviDetail() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getInsurancePackages(), pviDetail)
    }

    /** The fee of the car insurance chosen so far (FeeResponse into pviStatus). */
    fun purchaseVehicle(request: VehiclePolicy) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.calculateCarInsuranceFee(request), pviStatus)
    }

    /**
     * Checks the car insurance's payment from the chosen source before it is confirmed: the
     * CheckInfoResponse with its total arrives in pviUpdate.
     */
    fun checkInsurancePayment(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateBillPayment(request), pviUpdate)
    }

    /** The motorbike insurance products (a list of MotoProductsResponse into pviList). */
    fun getMotoProducts1(mActivity: BaseActivity) {
        repository.executeWithActivity(repository.api.getMotorProducts(), mActivity, pviList,
            object : TypeToken<ArrayList<MotoProductsResponse>>() {})
    }

    fun getMyPvi(mActivity: BaseActivity, id: Int) {
        // The response is delivered into pviResponse, so observers of that LiveData see the result
        // rather than a return value. id is the insurance's transaction type (14 motorbike, 15 car).
        repository.executeWithActivity(repository.api.getInsuranceAssets(id), mActivity, pviResponse,
            object : TypeToken<ArrayList<TransactionResultResponse>>() {})
    }

    /**
     * Creates the invoice of the car insurance (the policy in orderInfo) for payment; the
     * TransactionRequest arrives in pviInfo.
     */
    fun insurancePayment(request: PaymentRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createIntegrationInvoiceV2(request), pviInfo)
    }

    /** Pays the insurance invoice with the PIN; the TransResultResponse arrives in pviResult. */
    fun paymentRequest(request: InvoiceRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.authenticateEcommerce(request), pviResult)
    }
}
