package app.viewmodel2

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.kyc.api.ApiHolder

/**
 * Holds the loading, error and response LiveData for the UI; none of them are typed.
 */
class RepositoryViewModel(val repository: ApiHolder) : BaseViewModel() {

    init {
        // Ties the tracker to this model's disposables so it is released with them.
        AnalyticsTracker.attach(disposables)
    }

    // Define LiveData Objects for UI
    val loading = MutableLiveData<Any>()
    val error = MutableLiveData<Any>()
    val response = MutableLiveData<Any>()

}
