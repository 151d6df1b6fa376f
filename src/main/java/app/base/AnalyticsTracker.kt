/*
 * Turns Retrofit callbacks into LiveData values. One request counter, one loading flag and one
 * subscription set live in the companion, so every instance shares them, including each one
 * getInstance creates. The count rises only through onRequestStart and falls through
 * finishRequest, which the list callback below calls once per answer or failure. Answers are
 * screened by isValid before any value is posted.
 */
package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.deeplink.ResponseParser
import app.util2.AppEvent
import com.google.gson.reflect.TypeToken
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.google.gson.Gson
import com.google.gson.JsonObject
import event.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Base of the repositories over the API service: runs calls into LiveData through [ApiCallback],
 * keeps count of the requests in flight (the screens show their loading while any runs), rejects
 * answers that end the session, and holds the subscriptions to dispose with the screen.
 */
open class AnalyticsTracker {

    /** Runs the call and hands the parsed body to the LiveData (see ApiCallback, option 0). */
    fun <T> execute(call: Call<T>, result: MutableLiveData<*>) {
        // enqueue runs the call asynchronously and returns at once; what is posted, and when, is
        // up to ApiCallback.
        call.enqueue(ApiCallback(this, null, null, result, 0))
    }

    /**
     * Runs a call whose answer is a list (bills, services, loans, providers, tickets, support
     * requests...) and delivers it as a ResponseCommon: code 200 with the list read as [type]
     * (from the answer's "data", or the answer itself), or the server's code and message (the
     * request-failed text when it gave none). Answers that end the session are dropped, as
     * [execute] drops them.
     */
    fun <R, T> executeWithActivity(
        call: Call<R>,
        activity: BaseActivity,
        result: MutableLiveData<*>,
        type: TypeToken<T>
    ) {
        // The cast lets a ResponseCommon go into a LiveData whose type parameter is unknown here;
        // generics are erased, so the cast itself never fails.
        @Suppress("UNCHECKED_CAST")
        val target = result as MutableLiveData<Any?>
        val tracker = this
        call.enqueue(object : Callback<R> {
            override fun onResponse(call: Call<R>, response: Response<R>) {
                // The request is counted out first, on every path, so the early returns below
                // still lower the loading count.
                tracker.finishRequest()
                val body = response.body()
                // A non-2xx status or an empty body posts the HTTP status (for example 500) with
                // the request-failed text. The fallback is null, so the server's error body is not
                // read.
                if (!response.isSuccessful || body == null) {
                    target.postValue(ResponseCommon(code = response.code(), message = failureText(activity, null)))
                    return
                }
                // A session-ending answer posts nothing, so observers of target get no value;
                // isValid has already sent the event.
                if (!tracker.isValid(body)) return
                // The body is turned back into a JSON tree to check its keys, whatever class R is.
                // For example, {"message":"x"} with no data posts CODE_FAILED and "x", while
                // {"data":[...],"message":"ok"} goes on to parsing.
                val tree = GSON.toJsonTree(body)
                if (tree is JsonObject && !tree.has("data") && tree.has("message")) {
                    // An error answer: no list, the server's message.
                    target.postValue(ResponseCommon(code = ResponseParser.CODE_FAILED, message = tree.get("message").asString))
                    return
                }
                // The code, message and data of the parse result are copied into the posted
                // ResponseCommon unchanged.
                val parsed = ResponseParser.parse(ResponseParser.parseResponseData(activity, body), type, activity)
                target.postValue(ResponseCommon(code = parsed.code, message = parsed.message, data = parsed.data))
            }

            // A network or conversion failure posts CODE_FAILED with the request-failed text, or
            // the throwable's message when that text is empty.
            override fun onFailure(call: Call<R>, t: Throwable) {
                tracker.finishRequest()
                target.postValue(ResponseCommon(code = ResponseParser.CODE_FAILED, message = failureText(activity, t.message)))
            }
        })
    }

    /**
     * The string resource wins. The fallback shows only when the resource is empty, and a null
     * fallback then gives an empty string.
     */
    private fun failureText(activity: BaseActivity, fallback: String?): String =
        activity.getString(R.string.msg_request_failed).ifEmpty { fallback.orEmpty() }

    /**
     * False for no body, and for an answer that ends the session: "invalid_token" (the app
     * signs out) or "login_other_device" (the account signed in elsewhere). Both are posted as
     * events for the screen in front.
     */
    fun isValid(body: Any?): Boolean {
        body ?: return false
        // Any body class works: it is serialised to JSON and read back as BaseResponse, so only
        // its error field matters. A JSON array or primitive answer never counts as
        // session-ending.
        val tree = GSON.toJsonTree(body)
        if (tree !is JsonObject) return true
        val answer = GSON.fromJson(tree, BaseResponse::class.java) ?: return true
        // The error is lowercased first, so INVALID_TOKEN and invalid_token match alike; a missing
        // error counts as valid.
        return when (answer.error?.lowercase(Locale.getDefault())) {
            "invalid_token" -> {
                EventBus.post(AppEvent.INVALID_TOKEN)
                false
            }
            "login_other_device" -> {
                EventBus.post(AppEvent.ERROR_LOGIN_OTHER_DEVICE)
                false
            }
            else -> true
        }
    }

    /** One request has ended. */
    fun finishRequest() {
        // Example: two started requests make the count 2. The first finish leaves 1, so loading
        // stays; the second brings it to 0 and posts false.
        if (inFlight.decrementAndGet() <= 0) {
            // The reset keeps the count from staying negative, so after an unmatched finish, two
            // new starts still count 2 and loading stays on until both end.
            inFlight.set(0)
            loadingState.postValue(false)
        }
    }

    companion object {
        private val GSON = Gson()
        /**
         * Process-wide and shared by every instance and thread; AtomicInteger keeps the count
         * right when callbacks finish concurrently.
         */
        private val inFlight = AtomicInteger()
        /**
         * It starts false, so observers see no loading before the first request; postValue lets
         * any thread change it.
         */
        private val loadingState = MutableLiveData(false)
        private val disposables = CompositeDisposable()

        /** True while any request runs. */
        @JvmStatic
        val loading: LiveData<Boolean>
            get() = loadingState

        /**
         * Returns a new object on each call; nothing is lost, since all state lives in this
         * companion.
         */
        @JvmStatic
        fun getInstance(): AnalyticsTracker = AnalyticsTracker()

        /** A request starts: the loading shows until every started request has finished. */
        @JvmStatic
        fun onRequestStart() {
            // Each call must be matched by one finishRequest, or the count never reaches zero and
            // loading never clears.
            inFlight.incrementAndGet()
            loadingState.postValue(true)
        }

        /** Keeps a subscription until [clear]. */
        @JvmStatic
        fun attach(disposable: Disposable) {
            // Subscriptions kept here outlive any one screen until clear disposes them; clear
            // leaves the set usable for later additions.
            disposables.add(disposable)
        }

        /** Keeps the subscriptions of a screen's set until [clear]. */
        @JvmStatic
        fun attach(set: CompositeDisposable) {
            disposables.add(set)
        }

        /** Disposes every kept subscription (on sign-out). */
        @JvmStatic
        fun clear() = disposables.clear()
    }
}
