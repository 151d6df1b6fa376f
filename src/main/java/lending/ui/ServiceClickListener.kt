/*
 * Defines the callback the lending provider list calls with the tap's event.
 */
package lending.ui

/**
 * Told when a lending provider row is tapped.
 */
interface ServiceClickListener {
    fun onEventListener(event: AdapterEvent.EventListener)
}
