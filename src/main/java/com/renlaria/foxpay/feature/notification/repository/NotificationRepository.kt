/*
 * Fetches notification pages from ApiService and posts the parsed list, or null, into the LiveData
 * the caller supplies; both lists share enqueueList.
 */
package com.renlaria.foxpay.feature.notification.repository

import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import app.notification2.NotificationResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The notifications' repository: the news and personal lists, a page at a time, each read from
 * the answer's "data" array into an ArrayList<NotificationResponse> (null when the request fails).
 */
class NotificationRepository(val api: ApiService) : AnalyticsTracker() {

    fun getNotificationNews(offset: Int, search: String?, liveData: MutableLiveData<Any?>) {
        // Every page asks for 20 items starting at offset, and search is passed through as given.
        enqueueList(api.getNewsNotifications(PAGE_SIZE, offset, search), NotificationNewsListType(), liveData)
    }

    fun getNotificationPersonal(offset: Int, search: String?, liveData: MutableLiveData<Any?>) {
        enqueueList(api.getPersonalNotifications(PAGE_SIZE, offset, search), NotificationPersonalListType(), liveData)
    }

    private fun enqueueList(
        call: Call<Any>,
        token: TypeToken<List<NotificationResponse>>,
        liveData: MutableLiveData<Any?>
    ) {
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                // The body is untyped; a body that is not a map, or that has no "data" entry,
                // counts as a failure.
                val data = (response.body() as? Map<*, *>)?.get("data")
                if (!response.isSuccessful || data == null) {
                    liveData.postValue(null)
                    return
                }
                val gson = Gson()
                // The loose map and list values are turned back into a JSON tree and read again
                // with the token's type, which yields typed NotificationResponse items.
                val list: List<NotificationResponse> = gson.fromJson(gson.toJsonTree(data), token.type)
                // Uses postValue, so this callback need not run on the main thread. An empty data
                // array posts an empty list, not null.
                liveData.postValue(ArrayList(list))
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                liveData.postValue(null)
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
