package app.repository3

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.card.CardCodeResponse
import app.topup.model.MobileDataResponse
import app.topup.model.ProviderResponse
import app.topup.model.TopupResponse
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity
import resultdata.ResultRepository

/**
 * Phone top-up and data packages: the networks and what each sells. Every list arrives as a
 * ResponseCommon (code 200 with the list as data, or the server's code and message).
 */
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
     * field fires: firstResult the top-up amounts of a network, secondResult the top-up
     * networks, thirdResult the networks of the recent top-ups.
     */
    val firstResult = MutableLiveData<Any>()
    val secondResult = MutableLiveData<Any>()
    val thirdResult = MutableLiveData<Any>()

    /** The networks selling data packages, each with its packs. */
    val mobileDataResponse = MutableLiveData<Any>()

    /** The networks selling card codes, each with its denominations. */
    val cardProviderResponse = MutableLiveData<Any>()

    /** Loads the top-up amounts of the network [providerId] into firstResult. */
    fun getTopupList(activity: BaseActivity, providerId: Int?) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getTopupList(providerId), activity, firstResult,
            object : TypeToken<ArrayList<TopupResponse>>() {}
        )
    }

    /** Loads the top-up networks into secondResult. */
    fun getTopupProvider(activity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getTopupProviders(), activity, secondResult,
            object : TypeToken<ArrayList<ProviderResponse>>() {}
        )
    }

    /** Loads the networks selling data packages into mobileDataResponse. */
    fun getMobileData(activity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getMobileDataProviders(), activity, mobileDataResponse,
            object : TypeToken<ArrayList<MobileDataResponse>>() {}
        )
    }

    /** Loads the networks selling card codes into cardProviderResponse. */
    fun getCardProviders(activity: BaseActivity) {
        AnalyticsTracker.onRequestStart()
        repository.executeWithActivity(
            repository.api.getMobileCardProviders(), activity, cardProviderResponse,
            object : TypeToken<ArrayList<CardCodeResponse>>() {}
        )
    }
}
