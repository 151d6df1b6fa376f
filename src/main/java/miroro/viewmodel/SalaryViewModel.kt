package miroro.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.model3.SuccessResponse
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.miroro.repository.SalaryCallback
import com.renlaria.foxpay.feature.miroro.repository.SalaryRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import salary.CreateSalaryRequest
import salary.InitSalaryResponse
import salary.SalaryRequest
import salary.StaffLookupRequest
import salary.StaffProfile
import salary.ValidateSalaryResponse

class SalaryViewModel(val repository: SalaryRepository) : BaseViewModel() {
    init {
        AnalyticsTracker.attach(disposables)
    }

    val responseSlot01 = MutableLiveData<Any?>()
    val responseSlot02 = MutableLiveData<Any?>()
    val responseSlot03 = MutableLiveData<Any?>()
    val responseSlot04 = MutableLiveData<Any?>()
    val responseSlot05 = MutableLiveData<Any?>()

    val salaryResponse = MutableLiveData<Any?>()
    val responseSlot06 = MutableLiveData<Any?>()
    val responseSlot07 = MutableLiveData<Any?>()
    val responseSlot08 = MutableLiveData<Any?>()
    val responseSlot09 = MutableLiveData<Any?>()

    /** One advance's detail (SalaryDetailResponse). */
    val detailResponse = MutableLiveData<Any?>()

    /** The user's staff registration: company, email or staff code, status (StaffProfile). */
    val profileResponse = MutableLiveData<Any?>()

    /** The check of an amount to advance, made before it is confirmed. */
    val validateResponse = MutableLiveData<ValidateSalaryResponse>()

    // The advance created from the confirmation screen.
    val createResponse = MutableLiveData<Any?>()

    /** The companies that offer the salary advance (their list is in the initiate answer). */
    val responseCompany = MutableLiveData<ApiResult<InitSalaryResponse>>()

    /** The user's registration for the advance, with its status (1 waits for the company). */
    val responseStatus = MutableLiveData<ApiResult<StaffProfile>>()

    /** The answer of registering the user as a company's staff. */
    val responseStaffLookup = MutableLiveData<ApiResult<SuccessResponse>>()

    /**
     * The tracker event is recorded only when showLoading is true. The request itself is
     * always sent. Null dates are passed on as they are.
     */
    fun loadSalary(mActivity: BaseActivity, page: Int, fromDate: Long?, toDate: Long?, showLoading: Boolean) {
        if (showLoading) {
            AnalyticsTracker.onRequestStart()
        }
        // The page size is fixed at PAGE_SIZE and the status filter at STATUS. Callers choose only
        // the page and the date range, so page 3 asks for items 41 to 60 if pages start at 1.
        repository.executeWithActivity(repository.api.getAdvanceList(page, PAGE_SIZE, fromDate, toDate, STATUS),
            mActivity,
            salaryResponse,
            SalaryCallback())
    }

    /** The user's advance limit; ManageSalaryObserver 1 shows it. */
    fun requestSalary() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getAdvanceInitiate(), responseSlot06)
    }

    /** Whether the user may take an advance now; on success ManageSalaryObserver 0 reloads the limit. */
    fun requestCheckData() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.validateAdvance(), responseSlot02)
    }

    /** Quotes an amount to advance (its fee and net) into validateResponse. */
    fun requestAdvance(request: SalaryRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.requestAdvance(request), validateResponse)
    }

    /** Creates the advance the user confirmed (SalaryModel into createResponse). */
    fun createAdvance(request: CreateSalaryRequest) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.createAdvance(request), createResponse)
    }

    fun getSalaryDetail(id: Int) {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getAdvanceDetail(id), detailResponse)
    }

    fun getStaffProfile() {
        AnalyticsTracker.onRequestStart()
        repository.execute(repository.api.getAdvanceUser(), profileResponse)
    }

    fun getExistStatus() {
        load(repository.api.getAdvanceUser(), responseStatus)
    }

    fun getCompany(mActivity: BaseActivity) {
        load(repository.api.initiateAdvance(null), responseCompany)
    }

    fun staffLookup(request: StaffLookupRequest) {
        load(repository.api.updateAdvanceUser(request), responseStaffLookup)
    }

    /** Runs the call, telling the screen it is under way, then its answer or its failure. */
    private fun <T> load(call: Call<T>, result: MutableLiveData<ApiResult<T>>) {
        result.value = ApiResult.Loading
        AnalyticsTracker.onRequestStart()
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                repository.finishRequest()
                // A refusal may come in a 200 answer: its body carries the error code and message.
                val refused = (response.body() as? app.base.BaseResponse)?.takeIf { !it.isSuccessful() }
                if (response.isSuccessful && refused == null) {
                    result.postValue(ApiResult.Success(response.body()))
                } else {
                    result.postValue(ApiResult.Error(refused?.message ?: response.message()))
                }
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                repository.finishRequest()
                result.postValue(ApiResult.Error(t.message))
            }
        })
    }

    companion object {
        // Status codes sent with the salary list request
        private const val STATUS = "1,2,3,5"

        /**
         * The number of items requested per page. Callers can compare a returned page size against
         * it to tell whether more pages may follow.
         */
        const val PAGE_SIZE = 20
    }
}
