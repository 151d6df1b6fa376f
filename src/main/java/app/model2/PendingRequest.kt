package app.model2

import app.base.BaseResponse

/**
 * The outcome of asking friends for money (InputClaimFragment): the claims created, [txnId]
 * naming them (their ids, comma-joined), or the error of the first that failed.
 */
class PendingRequest(
    var txnId: String? = null,
    var amount: Long? = null
) : BaseResponse()
