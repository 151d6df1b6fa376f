package app.repository2

import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.renlaria.foxpay.feature.auth.repository.NotUseFoxpayTypeToken
import com.renlaria.foxpay.feature.auth.repository.PopupTypeToken
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The sign-in screens' data source: the ApiService with the request helpers of AnalyticsTracker,
 * plus the two calls whose answers are untyped lists (pending popups, and the contacts who do not
 * use the wallet yet), read into typed lists through their type tokens.
 */
class ApiDataSource(val api: ApiService) : AnalyticsTracker() {

    /** Posts the pending popups as a List<PopupResponse>; an unreadable answer posts null. */
    fun getPopup(activity: BaseActivity, liveData: MutableLiveData<Any?>) {
        api.getCheckPopUpPending().enqueue(ListCallback(liveData, PopupTypeToken().type))
    }

    /** Posts one page of contacts not using the wallet as an ArrayList<UserInfo>. */
    fun getNotUseFoxpay(activity: BaseActivity, page: Int, liveData: MutableLiveData<Any?>) {
        api.getFriendsNotUsingFoxpay(page, PAGE_SIZE).enqueue(ListCallback(liveData, NotUseFoxpayTypeToken().type))
    }

    /**
     * Gson has already read the body into maps and lists; it is written back to JSON and read
     * again as the wanted type.
     */
    private class ListCallback(
        val liveData: MutableLiveData<Any?>,
        val type: java.lang.reflect.Type,
    ) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                liveData.postValue(null)
                return
            }
            val gson = Gson()
            val list: Any? = try {
                gson.fromJson<Any>(gson.toJson(body), type)
            } catch (e: JsonParseException) {
                null
            } catch (e: IllegalStateException) {
                null
            }
            liveData.postValue(list)
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            liveData.postValue(null)
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
