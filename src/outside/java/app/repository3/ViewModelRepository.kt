package app.repository3

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import resultdata.ResultRepository

class ViewModelRepository(
    val repository: ResultRepository
) : BaseViewModel() {

    init {
        // Hands this model's disposables to the tracker so its subscriptions are cleared with the
        // model.
        AnalyticsTracker.attach(disposables)
    }

    /**
     * Each LiveData receives the result of one request; observers tell results apart by which
     * field fires.
     */
    val firstResult = MutableLiveData<Any>()
    val secondResult = MutableLiveData<Any>()
    val thirdResult = MutableLiveData<Any>()


}
