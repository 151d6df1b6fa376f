/*
 * Turns one bill into a Bundle holding a single parcelable AutoPaymentResponse. The response
 * copies the bill's contract, icon, provider, amount, service and group, and its action is always
 * create.
 */
package com.renlaria.foxpay.app.utils

import android.os.Bundle
import app.model2.TransactionInfo
import app.payment.model.AutoPaymentResponse

/**
 * Builds what CreateAutoPaymentFragment reads to set up automatic payment for a paid or unpaid
 * bill: an AutoPaymentResponse under "KEY_BUNDLE_DATA", filled from the bill.
 */
object AutoPaymentUtils {

    /** Action 1 tells CreateAutoPaymentFragment to create a new automatic payment. */
    private const val ACTION_CREATE = 1

    @JvmStatic
    fun buildPaymentBundle(bill: TransactionInfo, ownerName: String?): Bundle {
        // A non-null ownerName wins; a null one falls back to the bill's full name.
        val autoPayment = AutoPaymentResponse(
            contract = bill.contract,
            icon = bill.thumbnails,
            owner = ownerName ?: bill.fullName,
            service = bill.provider,
            amountThreshold = bill.amount,
            serviceId = bill.serviceId,
            groupName = bill.groupName,
            action = ACTION_CREATE
        )
        return Bundle().apply {
            // The key must stay the exact string the reading screen looks up, or that screen finds
            // no data.
            putParcelable("KEY_BUNDLE_DATA", autoPayment)
        }
    }
}
