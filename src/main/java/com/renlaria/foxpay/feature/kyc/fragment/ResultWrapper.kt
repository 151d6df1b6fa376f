/*
 * Sealed, so a when over the cases can be exhaustive. The object cases use Nothing and so fit any
 * ResultWrapper<T>.
 */
package com.renlaria.foxpay.feature.kyc.fragment

/**
 * The state of one request of the KYC record screen, as its view model's LiveData carry it:
 * running, refused for want of a session, answered with an error body (code and message), failed
 * without an answer, or answered.
 */
sealed class ResultWrapper<out T> {
    object Loading : ResultWrapper<Nothing>()

    object Unauthorized : ResultWrapper<Nothing>()

    class ServiceError(val response: ErrorBody?) : ResultWrapper<Nothing>()

    class Error(val exception: Throwable) : ResultWrapper<Nothing>()

    /**
     * data may be null even though the request succeeded.
     */
    class Success<out T>(val data: T?) : ResultWrapper<T>()

    /** An error answer of the wallet server. */
    class ErrorBody(val code: Int?, val message: String?)
}
