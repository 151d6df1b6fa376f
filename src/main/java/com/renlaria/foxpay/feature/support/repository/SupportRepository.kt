/*
 * Forwards support calls without adding logic of its own. The call, activity, target LiveData and
 * type token go unchanged to executeWithActivity, which the class inherits from AnalyticsTracker.
 */
package com.renlaria.foxpay.feature.support.repository

import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call

/**
 * The customer support's calls. A list answer is read with the Gson type given (the ListType
 * classes beside this one) and delivered into the LiveData.
 */
class SupportRepository(val apiService: ApiService) : AnalyticsTracker() {

    /**
     * T only ties the token's type to the call site, because the call itself is typed Call<Any>.
     */
    fun <T> request(call: Call<Any>, activity: BaseActivity, liveData: MutableLiveData<Any?>, type: TypeToken<T>) {
        executeWithActivity(call, activity, liveData, type)
    }
}
