package app.account.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiWrapper
import app.base.AnalyticsTracker
import app.base.BaseResponse
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Exposes one LiveData per outcome; the service partner list arrives through partnersLiveData,
 * while loading and error are declared alongside it.
 */
class ServicePartnerViewModel(val repository: ApiWrapper) : BaseViewModel() {
    val loadingLiveData = MutableLiveData<Event<ResourceError?>>()
    val errorLiveData = MutableLiveData<Event<ResourceError?>>()
    val partnersLiveData = MutableLiveData<Event<BaseResponse>>()
    val resultLiveData = MutableLiveData<Event<BaseResponse>>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun loadServicePartners(context: BaseActivity){
        AnalyticsTracker.onRequestStart()
        // The request result is delivered into partnersLiveData by repository.executeWithActivity with
        // AllServicePartnerCallback handling the response.
        repository.executeWithActivity(repository.api.getServicePartners(),context,partnersLiveData,AllServicePartnerCallback())
    }
}
