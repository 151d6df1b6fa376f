/*
 * A single-method listener an adapter calls with a bill and its new ticked state.
 */
package app.bill

import app.payment.model.AdditionalBill

/**
 * Told when a bill of the environment-fee list is ticked or unticked, so the screen can update
 * the bills to pay and their total.
 */
interface AdditionalFilterCallback {
    fun handleResponse(item: AdditionalBill, isSelected: Boolean)
}
