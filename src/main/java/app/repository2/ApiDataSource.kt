/*
 * Both list requests run through enqueueList, which enqueues the Retrofit call and posts either a
 * typed list or null into the caller's LiveData. The body arrives untyped, so its "data" member is
 * written back to a Gson tree and read again through the TypeToken.
 */
package app.repository2

import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.feature.auth.repository.NotUseFoxpayTypeToken
import com.renlaria.foxpay.feature.auth.repository.PopupTypeToken
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sign-in flow's repository: the ApiService with AnalyticsTracker's request helpers, plus the
 * two list requests whose "data" array is read into typed lists.
 */
class ApiDataSource(val api: ApiService) : AnalyticsTracker() {

    /** Pending popups of the content service, posted as a List<PopupResponse>. */
    fun getPopup(activity: BaseActivity, liveData: MutableLiveData<Any?>) {
        enqueueList(activity, api.getCheckPopUpPending(), PopupTypeToken(), liveData)
    }

    /** One page of the contacts that don't use the wallet yet, posted as an ArrayList<UserInfo>. */
    fun getNotUseFoxpay(activity: BaseActivity, page: Int, liveData: MutableLiveData<Any?>) {
        enqueueList(activity, api.getFriendsNotUsingFoxpay(page, PAGE_SIZE), NotUseFoxpayTypeToken(), liveData)
    }

    private fun <T> enqueueList(
        activity: BaseActivity,
        call: Call<Any>,
        token: TypeToken<T>,
        liveData: MutableLiveData<Any?>
    ) {
        call.enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, response: Response<Any>) {
                val body = response.body() as? Map<*, *>
                val data = body?.get("data")
                // A failed status, a body that is not a map and a missing "data" member all post
                // null, the same value a network failure posts.
                if (!response.isSuccessful || data == null) {
                    liveData.postValue(null)
                    return
                }
                val gson = Gson()
                // Example: a "data" array of two objects becomes a two-element list, and an entry
                // that does not fit the target type makes fromJson throw JsonSyntaxException.
                val list: T = gson.fromJson(gson.toJsonTree(data), token.type)
                liveData.postValue(list)
            }

            override fun onFailure(call: Call<Any>, t: Throwable) {
                // The activity is used only for its class name, as the log tag.
                Log.e(activity.javaClass.simpleName, "request failed", t)
                liveData.postValue(null)
            }
        })
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
