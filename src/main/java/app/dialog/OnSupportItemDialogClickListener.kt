/*
 * The ids come in a mutable ArrayList; an empty list means nothing stayed ticked.
 */
package app.dialog

/**
 * The host of the support-request status filter (DlFilterStatusSupport): given the ids of the
 * statuses left ticked when the user confirms.
 */
fun interface OnSupportItemDialogClickListener {
    fun onFilterSelected(statusIds: ArrayList<Int>)
}
