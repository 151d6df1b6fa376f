package miroro.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.miroro.repository.SalaryCallback
import com.renlaria.foxpay.feature.miroro.repository.SalaryRepository

class SalaryViewModel(private val repository: SalaryRepository) : BaseViewModel() {
    init {
        AnalyticsTracker.addDisposable(disposables)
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


    /**
     * The tracker event is recorded only when showProcessingDialog is true. The request itself is
     * always sent. Null dates are passed on as they are.
     */
    fun loadSalary(mActivity: BaseActivity, page: Int, fromDate: Long?, toDate: Long?, showProcessingDialog: Boolean) {
        if (showProcessingDialog) {
            AnalyticsTracker.trackApiCall()
        }
        // The page size is fixed at PAGE_SIZE and the status filter at STATUS. Callers choose only
        // the page and the date range, so page 3 asks for items 41 to 60 if pages start at 1.
        repository.executeWithActivity(repository.api.getAdvanceList(page, PAGE_SIZE, fromDate, toDate, STATUS),
            mActivity,
            salaryResponse,
            SalaryCallback())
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
