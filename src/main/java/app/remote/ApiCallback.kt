/*
 * Handles a Retrofit response by checking the body with the tracker, parsing it with
 * ResponseParser and posting the result to LiveData. The tracker's finishRequest runs after each
 * response and each failure, whether or not parsing succeeded.
 */
package app.remote

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.deeplink.ResponseParser
import event.EventBus
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ApiCallback(
    val api: AnalyticsTracker,
    val result: MutableLiveData<Any?>,
    val activity: BaseActivity,
    // 0 and 1 use the default parser, any other value the data parser
    val kind: Int
) : Callback<Any> {
    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // Unsuccessful HTTP codes post nothing and are not reported; the request is only finished.
        if (response.isSuccessful) {
            try {
                // A null body fails this cast and is handled by the catch below.
                val body =
                    response.body() as Any
                if (api.isValid(body)) {
                    result.setValue(
                        when (kind) {
                            0, 1 -> ResponseParser.parseResponse(
                                activity,
                                body
                            )
                            else -> ResponseParser.parseResponseData(
                                activity,
                                body
                            )
                        }
                    )
                }
            } catch (e: Exception) {
                e.message
                EventBus.report(e)
            }
        }
        api.finishRequest()
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        api.finishRequest()
        EventBus.report(t)
    }
}
