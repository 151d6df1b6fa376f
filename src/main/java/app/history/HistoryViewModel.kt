/*
 * Page requests bypass repository.execute: loadHistory and loadLuckyMoneyHistory enqueue a
 * Retrofit call with a HistoryCallback. That callback turns each answer into a ResponseCommon
 * through parse and posts it to the LiveData it was given. Both loaders share the request's dates
 * and statuses but send different types and fill different LiveData, so the screen tells the two
 * lists apart by which one fires. Only loadFilter uses repository.execute.
 */
package app.history

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.base.ResponseCommon
import app.repository.ApiRepository
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.renlaria.foxpay.feature.base.HistoryMonthsTypeToken
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The transaction history list. The server answers a page of transactions grouped by month (a
 * JSON object of month -> list); the page is posted as a ResponseCommon whose data is that map
 * (code 200), or whose code and message carry the server's error.
 */
class HistoryViewModel(val repository: ApiRepository) : BaseViewModel() {
    val historyResponse = MutableLiveData<Any?>()
    val filterResponse = MutableLiveData<Any?>()
    val luckyMoneyResponse = MutableLiveData<Any?>()

    init {
        AnalyticsTracker.attach(disposables)
    }

    /** One page of the history, filtered by the request's types, statuses and dates. */
    fun loadHistory(request: HistoryRequest, page: Int, pageSize: Int = PAGE_SIZE) {
        // Lists are joined with commas, so types [1, 2] are sent as "1,2"; a null list is sent as
        // null.
        repository.api.getTransactions(
            pageSize, page,
            request.type?.joinToString(","),
            request.fromDate, request.toDate,
            request.status?.joinToString(","),
            VERSION
        ).enqueue(HistoryCallback(historyResponse))
    }

    /** One page of the lucky-money transactions (sent and received). */
    fun loadLuckyMoneyHistory(request: HistoryRequest, page: Int, pageSize: Int = PAGE_SIZE) {
        // request.type is ignored here; the fixed LUCKY_MONEY_TYPES are sent instead.
        repository.api.getTransactions(
            pageSize, page,
            LUCKY_MONEY_TYPES,
            request.fromDate, request.toDate,
            request.status?.joinToString(","),
            VERSION
        ).enqueue(HistoryCallback(luckyMoneyResponse))
    }

    /** The transaction types and statuses the filter dialog offers. */
    fun loadFilter() {
        repository.execute(repository.api.getTransactionUseCase(), filterResponse)
    }

    /**
     * Holds only its target LiveData, so one class serves both page loaders.
     */
    private class HistoryCallback(val liveData: MutableLiveData<Any?>) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            liveData.postValue(parse(response.code(), response.body()))
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            // A call that never got an answer, such as one that hit a network failure, posts code
            // -1 with the error's message.
            liveData.postValue(ResponseCommon(code = -1, message = t.message))
        }
    }

    companion object {
        const val PAGE_SIZE = 20
        const val VERSION = "2"
        /** Sending (71) and receiving (31) lucky money. */
        const val LUCKY_MONEY_TYPES = "71,31"

        /**
         * A body with a "code" other than 200 is an error; any other object is the month map.
         */
        fun parse(httpCode: Int, body: Any?): ResponseCommon {
            // Retrofit gives a null body for an unsuccessful status, so an HTTP 500 answer yields
            // code 500 and no message.
            if (body == null) return ResponseCommon(code = httpCode, message = null)
            val gson = Gson()
            val tree = gson.toJsonTree(body)
            // {"code":401,"message":"Expired"} returns code 401 with that message; a code of 200,
            // or a code that is not a primitive, falls through to the month map.
            if (tree is JsonObject && tree.has("code") && tree.get("code").isJsonPrimitive) {
                val code = tree.get("code").asInt
                if (code != 200) {
                    val message = tree.get("message")?.takeIf { it.isJsonPrimitive }?.asString
                    return ResponseCommon(code = code, message = message)
                }
            }
            // {"code":200,"data":{...}} reads the inner object; a body with no data key is taken
            // as the map itself.
            val months = if (tree is JsonObject && tree.has("data")) tree.get("data") else tree
            // A body whose shape does not fit the month map still reports code 200, with null
            // data.
            return try {
                ResponseCommon(code = 200, data = gson.fromJson(months, HistoryMonthsTypeToken().type))
            } catch (e: JsonParseException) {
                ResponseCommon(code = 200, data = null)
            } catch (e: IllegalStateException) {
                ResponseCommon(code = 200, data = null)
            }
        }
    }
}
