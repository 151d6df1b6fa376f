package app.lending2

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.ResponseCommon
import app.deeplink.ResponseParser
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Runs a call whose answer is a list (the loans, providers, advances, tickets, insurance,
 * support requests...) and delivers it as a ResponseCommon: code 200 with the list read as
 * [type] (from the answer's "data", or the answer itself), or the server's code and message (the
 * request-failed text when it gave none). Answers that end the session are dropped, as
 * AnalyticsTracker.execute drops them.
 */
fun <T> AnalyticsTracker.executeWithActivity(
    call: Call<Any>,
    activity: BaseActivity,
    result: MutableLiveData<*>,
    type: TypeToken<T>
) {
    @Suppress("UNCHECKED_CAST")
    val target = result as MutableLiveData<Any?>
    val tracker = this
    call.enqueue(object : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            tracker.finishRequest()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                target.postValue(ResponseCommon(code = response.code(), message = failureText(activity, null)))
                return
            }
            if (!tracker.isValid(body)) return
            val tree = GSON.toJsonTree(body)
            if (tree is JsonObject && !tree.has("data") && tree.has("message")) {
                // An error answer: no list, the server's message.
                target.postValue(ResponseCommon(code = ResponseParser.CODE_FAILED, message = tree.get("message").asString))
                return
            }
            val parsed = ResponseParser.parse(ResponseParser.parseResponseData(activity, body), type, activity)
            target.postValue(ResponseCommon(code = parsed.code, message = parsed.message, data = parsed.data))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            tracker.finishRequest()
            target.postValue(ResponseCommon(code = ResponseParser.CODE_FAILED, message = failureText(activity, t.message)))
        }
    })
}

private val GSON = Gson()

private fun failureText(activity: BaseActivity, fallback: String?): String =
    activity.getString(R.string.msg_request_failed).ifEmpty { fallback.orEmpty() }
