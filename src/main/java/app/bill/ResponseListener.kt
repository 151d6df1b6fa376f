/*
 * A fun interface, so adapters can take a lambda for the tick-change callback.
 */
package app.bill

import app.payment.model.AdditionalBill

/**
 * Hears a bill period ticked or unticked in a bill list (BillAdditionalAdapter,
 * BillAdditionalHueAdapter): the bill and whether it is now chosen.
 */
fun interface ResponseListener {
    fun handleResponse(bill: AdditionalBill, isSelected: Boolean)
}
