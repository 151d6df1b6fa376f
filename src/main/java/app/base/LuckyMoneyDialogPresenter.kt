/*
 * Reacts to a dialog click by fetching lucky money rain data for one transaction id, then shows a
 * fixed good-luck dialog unless the claim comes back clean. The enqueued callback hides progress
 * and lets handleErrorResponse turn token and other-device errors into app events. It then lets
 * parseResponse map the body onto ResponseCommon, whose code decides whether the dialog shows.
 */
package app.base

import android.app.Dialog
import app.dialog.LuckyMoneyNotifyDialog
import event.EventBus as AppEventBus
import app.network2.ApiClientFactory
import callback.DialogCallback
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.util2.AppEvent
import app.util2.AppState
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.LuckyMoneyRainTypeToken
import app.api3.ApiService
import app.model4.LuckyMoneyRainClaimResponse
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

class LuckyMoneyDialogPresenter(private val activity: BaseActivity, private val transactionId: String) :
    DialogCallback {

    /**
     * Built once per presenter with the good-luck text, a close button and the not-lucky
     * background; its trailing lambda has an empty body.
     */
    private val luckyMoneyDialog = LuckyMoneyNotifyDialog(
        activity,
        activity.getString(R.string.msg_lucky_money_good_luck),
        activity.getString(R.string.btn_close),
        R.drawable.bg_lucky_money_not_lucky
    ) {
    }

    /** The dialog's open button: the lucky money of this rain is claimed. */
    override fun onDialogClick(dialog: Dialog?) {
        fetchTransactionDetails(dialog)
    }

    fun fetchTransactionDetails(dialog: Dialog?) {
        activity.showLoading()
        val preferenceStore = PreferenceStore(activity)

        val presenter = activity.getString(R.string.BASE_URL_API_PRODUCTION)
        val retrofitClient = ApiClientFactory.createClient(activity, presenter)!!
        val service = retrofitClient.create(ApiService::class.java)
        service.getLuckyMoneyRain(transactionId).enqueue(object : Callback<Any> {
            override fun onResponse(call: Call<Any>, answer: Response<Any>) {
                activity.hideProgress()
                val response = answer.body()
                // Retrofit returns a null body for non-2xx responses, and such a body skips
                // parsing; a false from handleErrorResponse also stops here, after its event has
                // been posted.
                if (response != null && handleErrorResponse(response)) {
                    val result = parseResponse(activity, response)
                    // Any code other than 200 shows the dialog. That covers 201 from a claim with
                    // a message, and null from an array body, because the array branch never sets
                    // code.
                    if (result.code != 200) {
                        luckyMoneyDialog.show()
                    }
                }
            }

            // Failures only hide progress; no dialog or event follows.
            override fun onFailure(call: Call<Any>, t: Throwable) {
                activity.hideProgress()
            }
        })
    }

    /**
     * Returns false only after posting an event: INVALID_TOKEN when the message lowercases to
     * invalid_token or code 1002 arrives while logged in, and ERROR_LOGIN_OTHER_DEVICE for
     * login_other_device. A null body, a non-object tree or any other object returns true.
     */
    fun handleErrorResponse(body: Any?): Boolean {
        if (body != null) {
            val gson = Gson()
            val jsonTree = gson.toJsonTree(body)
            if (jsonTree is JsonObject) {
                val errorResponse = gson.fromJson(jsonTree, BaseResponse::class.java)
                errorResponse?.let {
                    if ("invalid_token" == it.message
                            ?.lowercase(Locale.getDefault())
                        || (it.errorCode == "1002" && AppState.isLoggedIn)
                    ) {
                        AppEventBus.post(AppEvent.INVALID_TOKEN)
                    } else if ("login_other_device" == it.message
                            ?.lowercase(Locale.getDefault())
                    ) {
                        AppEventBus.post(AppEvent.ERROR_LOGIN_OTHER_DEVICE)
                    } else {
                        return true
                    }
                    return false
                }
            }

        }
        return true
    }

    companion object {
        // Arrays hold lucky money rain data; anything else is read as a claim response.
        fun parseResponse(activity: BaseActivity, body: Any): ResponseCommon {
            val responseCommon = ResponseCommon()
            val jsonTree = activity.gson.toJsonTree(body)
            if (jsonTree is JsonArray) {
                responseCommon.data = activity.gson.fromJson(
                    jsonTree,
                    LuckyMoneyRainTypeToken().type
                )
            } else {
                val claimResponse = activity.gson.fromJson(
                    jsonTree,
                    LuckyMoneyRainClaimResponse::class.java
                )
                // Example: an object with no message or an empty one becomes code 200 with the
                // claim as data; any message text becomes code 201 carrying that message and no
                // data.
                if (claimResponse.message.isNullOrEmpty()) {
                    responseCommon.code = 200
                    responseCommon.data = claimResponse
                } else {
                    responseCommon.code = 201
                    responseCommon.message = claimResponse.message
                }
            }
            return responseCommon
        }
    }
}
