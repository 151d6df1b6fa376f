/*
 * Defines the callback the user's loan list calls with the tap's event.
 */
package lending.ui

/**
 * Told when a row of the user's loans is tapped.
 */
interface LoanClickListener {
    fun onEventListener(event: AdapterEvent.EventListener)
}
