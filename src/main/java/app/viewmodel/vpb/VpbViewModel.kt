package app.viewmodel.vpb

import androidx.lifecycle.MutableLiveData
import app.base.AnalyticsTracker
import app.base.BaseViewModel
import app.base.ResponseCommon
import app.model2.ClaimInfoResponse
import app.model2.PendingRequest
import claim.FriendDetailRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import vpb.VpbRepository

/**
 * Holds auth and info response streams for observers, and asks friends for money (the claim
 * screen): one claim per friend, their outcome on [claimResponse].
 */
class VpbViewModel(private val repository: VpbRepository) : BaseViewModel() {

    init {
        // Registers this model's disposable with the tracker so tracked work shares its lifetime.
        AnalyticsTracker.attach(disposables)
    }

    val authResponse = MutableLiveData<ResponseCommon>()

    init {
        // Builds a LiveData that is never stored, so it has no effect on either field.
        MutableLiveData<ResponseCommon>()
    }

    val infoResponse = MutableLiveData<ResponseCommon>()

    /** The outcome of [createClaims]: the claims made, or the first error. */
    val claimResponse = MutableLiveData<PendingRequest>()

    /**
     * Creates the claims one after the other (wallet/claim/create, one friend each). The first
     * refusal stops the rest and is posted; when all are made, their ids and total are posted.
     */
    fun createClaims(requests: List<FriendDetailRequest>) {
        if (requests.isEmpty()) return
        AnalyticsTracker.onRequestStart()
        createClaim(requests, 0, ArrayList())
    }

    private fun createClaim(requests: List<FriendDetailRequest>, index: Int, ids: ArrayList<String>) {
        if (index >= requests.size) {
            repository.finishRequest()
            claimResponse.postValue(PendingRequest(ids.joinToString(","), requests.sumOf { it.amount ?: 0L }))
            return
        }
        repository.api.createClaim(requests[index]).enqueue(object : Callback<ClaimInfoResponse> {
            override fun onResponse(call: Call<ClaimInfoResponse>, response: Response<ClaimInfoResponse>) {
                val body = response.body()
                if (body != null && !repository.isValid(body)) {
                    // An answer that ends the session: the tracker has told the app already.
                    repository.finishRequest()
                    return
                }
                if (!response.isSuccessful || body == null || !body.isSuccessful) {
                    repository.finishRequest()
                    claimResponse.postValue(PendingRequest().apply {
                        errorCode = body?.errorCode ?: body?.error ?: response.code().toString()
                        message = body?.message ?: body?.errorMessage ?: response.message()
                    })
                    return
                }
                body.claimId?.let { ids.add(it) }
                createClaim(requests, index + 1, ids)
            }

            override fun onFailure(call: Call<ClaimInfoResponse>, t: Throwable) {
                repository.finishRequest()
                claimResponse.postValue(PendingRequest().apply {
                    errorCode = "request_failed"
                    message = t.message
                })
            }
        })
    }
}
