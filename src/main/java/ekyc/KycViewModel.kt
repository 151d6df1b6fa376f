/*
 * Runs the verification flow's server calls and publishes each answer on its own LiveData for the
 * step screens to observe. The record calls go through enqueueResult, which posts Loading and then
 * one of Unauthorized, ServiceError, Error or Success. The photo reading and the final submission
 * publish raw response objects instead, and fill in an error code when the server sends none.
 */
package ekyc

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api3.ApiService
import app.bank.KycResponse
import app.bank.UpdateKycRequest
import app.bank.UserRequest
import app.base.BaseResponse
import app.model3.SuccessResponse
import com.google.gson.Gson
import com.renlaria.foxpay.feature.kyc.fragment.ResultWrapper
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The identity verification flow's view model, shared by its steps: the saved KYC record and
 * its status check, the extra profile details (step 1), the document data read from the
 * uploaded card or passport photos (step 2) and the submission of the confirmed data (step 4).
 */
class KycViewModel(private val api: ApiService) : ViewModel() {

    /** The answer of a KYC record request: the HTTP code, the server's message and the record. */
    class KycResult(val code: Int?, val message: String?, val result: KycResponse?)

    /**
     * Each record call writes only its own stream, so a status check never overwrites the result
     * of the record load.
     */
    val kycInfoResult = MutableLiveData<ResultWrapper<KycResult>>()
    val checkStatusResult = MutableLiveData<ResultWrapper<KycResult>>()
    val updateInfoResult = MutableLiveData<ResultWrapper<KycResult>>()
    val confirmResult = MutableLiveData<ResultWrapper<KycResult>>()

    /** The document data the server read from an uploaded photo, or its refusal (errorCode). */
    val resultData = MutableLiveData<UpdateKycRequest?>()

    /** The answer to the submitted KYC data. */
    val response = MutableLiveData<SuccessResponse?>()

    fun getKycInfo() {
        /**
         * The answer body itself is the record, so Success carries it; updateInfo and confirm map
         * the body to null, so their Success carries no record.
         */
        enqueueResult(api.getKyc(), kycInfoResult) { it }
    }

    /** Checks the record's status again; without a session token nothing is sent. */
    fun check(token: String?) {
        // An empty token counts as missing, and Unauthorized is set at once with no Loading before
        // it.
        if (token.isNullOrEmpty()) {
            checkStatusResult.value = ResultWrapper.Unauthorized
            return
        }
        enqueueResult(api.getProfileStatus(), checkStatusResult) { it }
    }

    /** Saves the email, address, profession and position. */
    fun updateInfo(request: UserRequest?) {
        // A null request is dropped, and no stream changes, not even to Loading.
        if (request == null) return
        enqueueResult(api.updateKycReference(request), updateInfoResult) { null }
    }

    /** Asks the server to review the pending record again. */
    fun confirm() {
        enqueueResult(api.requestKycReview(), confirmResult) { null }
    }

    /**
     * Sends one uploaded photo's URL (back, front or passport side) to be read; the answer says
     * which side it was for (isExtraUrlBack: the back side). Answers come on the main thread and
     * are set at once, so two sides answered together both reach the screen.
     */
    fun uploadKyc(docType: Int?, urlBack: String?, urlFront: String?, urlPassport: String?, qrCodeData: String?) {
        // Decided before sending and captured by the callback, so a front or passport upload
        // (urlBack null) is tagged false whatever the server returns.
        val isBack = urlBack != null
        api.getKycExtractedInfo(urlBack, urlFront, urlPassport, docType, qrCodeData, null)
            .enqueue(object : Callback<UpdateKycRequest> {
                override fun onResponse(call: Call<UpdateKycRequest>, answer: Response<UpdateKycRequest>) {
                    // Three fallbacks apply in order. First the parsed body, then the error body
                    // read as the same type, then an empty request whose errorCode is the HTTP
                    // code as text. For example, a 502 with an unreadable body gives "502".
                    val body = answer.body()
                        ?: parseError(answer, UpdateKycRequest::class.java)
                        ?: UpdateKycRequest().also { it.errorCode = answer.code().toString() }
                    body.isExtraUrlBack = isBack
                    resultData.value = body
                }

                override fun onFailure(call: Call<UpdateKycRequest>, t: Throwable) {
                    val failed = UpdateKycRequest()
                    // A failed call gets a fixed code that no numeric HTTP code can match, plus
                    // the exception's message.
                    failed.errorCode = "request_failed"
                    failed.errorMessage = t.message
                    failed.isExtraUrlBack = isBack
                    resultData.value = failed
                }
            })
    }

    /** Submits the confirmed KYC data. */
    fun requestKyc(request: UpdateKycRequest?) {
        if (request == null) return
        api.submitKyc(request).enqueue(object : Callback<SuccessResponse> {
            override fun onResponse(call: Call<SuccessResponse>, answer: Response<SuccessResponse>) {
                // Same fallbacks as uploadKyc, ending in success=false with the HTTP code as text;
                // postValue hands the result to the main thread.
                response.postValue(
                    answer.body() ?: parseError(answer, SuccessResponse::class.java)
                    ?: SuccessResponse(success = false, code = answer.code().toString())
                )
            }

            override fun onFailure(call: Call<SuccessResponse>, t: Throwable) {
                response.postValue(SuccessResponse(success = false).also { it.message = t.message })
            }
        })
    }

    /**
     * Runs a call into one of the record streams: Loading first; 401 is Unauthorized; an error
     * answer (an HTTP error, or a body with an error code) is a ServiceError with its code and
     * message; a failed call an Error; else Success with the HTTP code, message and record.
     */
    private fun <T : BaseResponse> enqueueResult(
        call: Call<T>,
        target: MutableLiveData<ResultWrapper<KycResult>>,
        record: (T) -> KycResponse?
    ) {
        // Set synchronously with value, so these entry points must be called on the main thread;
        // the later answers use postValue.
        target.value = ResultWrapper.Loading
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, answer: Response<T>) {
                // Checked before anything else, so a 401 is Unauthorized whatever its body says.
                if (answer.code() == 401) {
                    target.postValue(ResultWrapper.Unauthorized)
                    return
                }
                val body = answer.body()
                if (!answer.isSuccessful || body == null) {
                    // The code is the error body's errorCode if it parses as an Int, else the HTTP
                    // code; errorCode "E12" on a 400 gives 400. The message is errorMessage, then
                    // message, then the HTTP reason phrase.
                    val error = parseError(answer, BaseResponse::class.java)
                    target.postValue(
                        ResultWrapper.ServiceError(
                            ResultWrapper.ErrorBody(
                                error?.errorCode?.toIntOrNull() ?: answer.code(),
                                error?.errorMessage ?: error?.message ?: answer.message()
                            )
                        )
                    )
                    return
                }
                val errorCode = body.errorCode
                // A successful HTTP answer can still carry a refusal in its body. A null or empty
                // errorCode means there is none, and a non-numeric code again falls back to the
                // HTTP code.
                if (!errorCode.isNullOrEmpty()) {
                    target.postValue(
                        ResultWrapper.ServiceError(
                            ResultWrapper.ErrorBody(
                                errorCode.toIntOrNull() ?: answer.code(),
                                body.errorMessage ?: body.message
                            )
                        )
                    )
                    return
                }
                // record runs only here, on a body with no error code.
                target.postValue(ResultWrapper.Success(KycResult(answer.code(), body.message, record(body))))
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                target.postValue(ResultWrapper.Error(t))
            }
        })
    }

    private fun <E> parseError(answer: Response<*>, type: Class<E>): E? =
        try {
            // The error body is read as a string, which consumes it. JSON that Gson cannot parse
            // raises a RuntimeException, so the result is null and callers fall back to the HTTP
            // code.
            answer.errorBody()?.string()?.let { Gson().fromJson(it, type) }
        } catch (e: RuntimeException) {
            null
        }
}
