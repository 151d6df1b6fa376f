/*
 * Defines the callback the company search list calls with the tap's event.
 */
package lending.ui

/**
 * Told when a company of the search list is tapped.
 */
interface CompanyClickListener {
    fun onEventListener(event: AdapterEvent.EventListener)
}
