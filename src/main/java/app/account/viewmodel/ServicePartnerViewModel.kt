package app.account.viewmodel

import androidx.lifecycle.MutableLiveData
import api.ApiWrapper
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Exposes one LiveData per outcome; the service partner list arrives through partnersLiveData,
 * while loading and error are declared alongside it.
 */
class ServicePartnerViewModel(val repository: ApiWrapper) : BaseViewModel() {
    val loadingLiveData = MutableLiveData<Any?>()
    val errorLiveData = MutableLiveData<Any?>()
    val partnersLiveData = MutableLiveData<Any?>()
    /** The services of the all-services screen's first tab. */
    val servicesLiveData = MutableLiveData<Any?>()
    val resultLiveData = MutableLiveData<Any?>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    fun loadServicePartners(context: BaseActivity){
        AnalyticsTracker.onRequestStart()
        // The answer is posted into partnersLiveData as a ResponseCommon whose data is read as
        // AllServicePartnerCallback's list type.
        repository.executeWithActivity(repository.api.getServicePartners(), context, partnersLiveData, AllServicePartnerCallback())
    }

    /** The services, read as menu entries like the partners. */
    fun loadServices(context: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(repository.api.getAllService(), context, servicesLiveData, AllServicePartnerCallback())
    }
}
