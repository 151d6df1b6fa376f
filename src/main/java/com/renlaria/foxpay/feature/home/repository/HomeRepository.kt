/*
 * Fetches the home menu with ApiService.getHomeList and reports the outcome through a
 * MutableLiveData the caller owns, posting either an ArrayList<MenuResponse> or null. The body
 * comes back untyped, so its "data" entry is turned back into a JSON tree and parsed into the
 * list. A list is saved to the activity's preferences before it is posted. The repository keeps no
 * state of its own but api.
 */
package com.renlaria.foxpay.feature.home.repository

import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import app.model4.MenuResponse
import com.google.gson.Gson
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The home screen's repository: the ApiService with AnalyticsTracker's request helpers, plus the
 * home menu request, whose "data" array is read into a list of MenuResponse.
 */
class HomeRepository(val api: ApiService) : AnalyticsTracker() {

    /**
     * Loads the user's home menu and posts it as an ArrayList<MenuResponse> (null on failure).
     * With an activity at hand the list is also kept in its preferences, so the next start shows
     * the menu before the request returns.
     */
    fun getMenuHomeService(activity: BaseActivity?, liveData: MutableLiveData<Any?>) {
        api.getHomeList(MENU_TYPE_HOME).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // A body that is not a map, or a map without "data", counts as a failure, just
                // like an HTTP error.
                val data = (response.body() as? Map<*, *>)?.get("data")
                if (!response.isSuccessful || data == null) {
                    liveData.postValue(null)
                    return
                }
                val gson = Gson()
                val menu: List<MenuResponse> =
                    gson.fromJson(gson.toJsonTree(data), MenuHomeServiceTypeToken().type)
                val list = ArrayList(menu)
                activity?.sharedPreferences?.saveHomeServices(list)
                liveData.postValue(list)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                liveData.postValue(null)
            }
        })
    }

    /** The ApiService under the name the search screen uses. */
    val apiService: ApiService
        get() = api

    companion object {
        const val MENU_TYPE_HOME = 1
    }
}
