/*
 * Binds a SpinnerAdapter2 to a spinner and later refreshes it with new lists.
 */
package app.salary

import androidx.appcompat.widget.AppCompatSpinner
import app.adapter.SpinnerAdapter2

/**
 * Shows the list in the spinner (the companies of the salary advance, filled as they load) and
 * returns the adapter, so the screen can refresh it when the list changes.
 */
fun AppCompatSpinner.setupBottomListLoadingHelper(items: ArrayList<*>): SpinnerAdapter2 {
    val listAdapter = SpinnerAdapter2(context, items)
    adapter = listAdapter
    return listAdapter
}

/** Shows the list's current content; a different list replaces the one shown. */
fun SpinnerAdapter2.updateLoadedData(items: List<Any>) {
    // This is a reference check: the same list object only redraws, while any other list, even one
    // with equal content, is copied into a new ArrayList and set.
    if (this.items !== items) {
        setItems(ArrayList(items))
    } else {
        notifyDataSetChanged()
    }
}
