/*
 * List adapter for TextProvider items that holds an optional pendingItems list.
 */
package app.cardform

abstract class TypedListAdapter(listData: ArrayList<TextProvider>) : BaseListAdapter(listData as ArrayList<Any>) {
    var pendingItems: ArrayList<TextProvider>? = null
}
