/*
 * A fun interface, so the host may pass a lambda that takes no arguments.
 */
package app.dialog

/**
 * The host of the delivery popup (DlPopupDelivery): told when the user ticks "don't show again",
 * so it can remember the day the popup was seen.
 */
fun interface DeliveryActionCallback {
    fun onNoPopup()
}
