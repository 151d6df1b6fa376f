package miroro.viewmodel

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.remote.ConnectRemote
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.miroro.repository.SalaryCallback
import com.renlaria.foxpay.feature.miroro.repository.SalaryRepository

class SalaryViewModel(private val repository: SalaryRepository) : BaseViewModel() {
    init {
        AnalyticsTracker.addDisposable(disposables)
    }

    val responseSlot01 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot02 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot03 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot04 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot05 = MutableLiveData<ConnectRemote.RemoteResponse>()

    val salaryResponse = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot06 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot07 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot08 = MutableLiveData<ConnectRemote.RemoteResponse>()
    val responseSlot09 = MutableLiveData<ConnectRemote.RemoteResponse>()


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
