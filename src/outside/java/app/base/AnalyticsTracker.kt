package app.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.util2.AppEvent
import com.google.gson.Gson
import com.google.gson.JsonObject
import event.EventBus
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger
import retrofit2.Call

/**
 * Base of the repositories over the API service: runs calls into LiveData through [ApiCallback],
 * keeps count of the requests in flight (the screens show their loading while any runs), rejects
 * answers that end the session, and holds the subscriptions to dispose with the screen.
 */
open class AnalyticsTracker {

    /** Runs the call and hands the parsed body to the LiveData (see ApiCallback, option 0). */
    fun <T> execute(call: Call<T>, result: MutableLiveData<*>) {
        call.enqueue(ApiCallback(this, null, null, result, 0))
    }

    fun <T> request(call: Call<T>, result: MutableLiveData<*>) = execute(call, result)

    fun <T> enqueue(call: Call<T>, result: MutableLiveData<*>) = execute(call, result)

    fun <T> call(call: Call<T>, result: MutableLiveData<*>) = execute(call, result)

    /**
     * False for no body, and for an answer that ends the session: "invalid_token" (the app
     * signs out) or "login_other_device" (the account signed in elsewhere). Both are posted as
     * events for the screen in front.
     */
    fun isValid(body: Any?): Boolean {
        body ?: return false
        val tree = GSON.toJsonTree(body)
        if (tree !is JsonObject) return true
        val answer = GSON.fromJson(tree, BaseResponse::class.java) ?: return true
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
        if (inFlight.decrementAndGet() <= 0) {
            inFlight.set(0)
            loadingState.postValue(false)
        }
    }

    fun onRequestFinished() = finishRequest()

    companion object {
        private val GSON = Gson()
        private val inFlight = AtomicInteger()
        private val loadingState = MutableLiveData(false)
        private val disposables = CompositeDisposable()

        /** True while any request runs. */
        @JvmStatic
        val loading: LiveData<Boolean>
            get() = loadingState

        @JvmStatic
        fun getInstance(): AnalyticsTracker = AnalyticsTracker()

        /** A request starts: the loading shows until every started request has finished. */
        @JvmStatic
        fun onRequestStart() {
            inFlight.incrementAndGet()
            loadingState.postValue(true)
        }

        @JvmStatic
        fun showLoading() = onRequestStart()

        @JvmStatic
        fun onRequestStarted() = onRequestStart()

        @JvmStatic
        fun onRequest() = onRequestStart()

        @JvmStatic
        fun trackApiCall() = onRequestStart()

        @JvmStatic
        fun trackRequest() = onRequestStart()

        @JvmStatic
        fun track() = onRequestStart()

        @JvmStatic
        fun trackEvent() = onRequestStart()

        @JvmStatic
        fun logRequest() = onRequestStart()

        @JvmStatic
        fun f() = onRequestStart()

        /** Keeps a subscription until [clear]. */
        @JvmStatic
        fun attach(disposable: Disposable) {
            disposables.add(disposable)
        }

        /** Keeps the subscriptions of a screen's set until [clear]. */
        @JvmStatic
        fun attach(set: CompositeDisposable) {
            disposables.add(set)
        }

        @JvmStatic
        fun addDisposable(disposable: Disposable) = attach(disposable)

        @JvmStatic
        fun addDisposable(set: CompositeDisposable) = attach(set)

        @JvmStatic
        fun register(disposable: Disposable) = attach(disposable)

        @JvmStatic
        fun register(set: CompositeDisposable) = attach(set)

        @JvmStatic
        fun e(disposable: Disposable) = attach(disposable)

        /** Disposes every kept subscription (on sign-out). */
        @JvmStatic
        fun clear() = disposables.clear()
    }
}
