/*
 * Adapts a CursorSource to android.widget.Filter: filtering runs the source's query for the
 * constraint, the results carry the count and the cursor, and publishing swaps the new cursor into
 * the source. Filter runs performFiltering on its worker thread and publishResults on the UI
 * thread, so the query and the swap happen on different threads. Only index 0 has behaviour, and
 * the constructor shown always sets it, so every path here goes through the cursor branch.
 */
package app.search

import android.database.Cursor
import android.widget.Filter

/**
 * The cursor-backed filter that the decompiler merged into [SearchFilter] as its index 0 (the
 * support library's cursor filter). None of the app's adapters is cursor-backed, so this waits
 * outside the build: the library's cursor source types it names are not public.
 */
class CursorSearchFilter : Filter {
    /**
     * index selects the branch in every override, and object holds the source that branch casts;
     * both are fixed at construction.
     */
    val index: Int
    val `object`: Any

    /**
     * Index 0 is reserved for cursor-backed sources; the other constructor must not be given 0,
     * because branch 0 casts `object` to CursorSource.
     */
    constructor(cursorSource: CursorSource) : super() {
        this.index = 0
        this.`object` = cursorSource
    }

    /**
     * Only the cursor branch converts a result through its source; every other index falls back to
     * the default Filter conversion.
     */
    override fun convertResultToString(resultValue: Any?): CharSequence {
        when (index) {
            // A null result value reaches toCharSequence as a null Cursor.
            0 -> return (`object` as CursorSource).toCharSequence(resultValue as Cursor?)
        }
        return super.convertResultToString(resultValue)
    }

    override fun performFiltering(charSequence: CharSequence?): FilterResults {
        val filterResults: FilterResults?
        when (index) {
            0 -> {
                // A null cursor is reported as zero results with null values, which publishResults
                // then ignores rather than swapping in.
                val runQuery: Cursor? = (`object` as CursorSource).runQuery(charSequence)
                filterResults = FilterResults()
                if (runQuery != null) {
                    filterResults.count = runQuery.count
                    filterResults.values = runQuery
                } else {
                    filterResults.count = 0
                    filterResults.values = null
                }
                return filterResults
            }

        }
        // Any other index returns empty FilterResults, with count 0 and null values.
        return FilterResults()
    }

    override fun publishResults(charSequence: CharSequence?, filterResults: FilterResults?) {
        when (index) {
            0 -> {
                val cursorSource = `object` as CursorSource
                // This cast assumes the CursorSource is also a CursorListAdapter; any other
                // implementation fails here.
                val cursor = (cursorSource as CursorListAdapter).cursor
                // filterResults is asserted non-null; Filter hands publishResults the object that
                // performFiltering returned.
                val values = filterResults!!.values
                // Swapping only when the cursor is non-null and different avoids replacing a
                // cursor with itself; a null result leaves the current cursor shown.
                if (values != null && values !== cursor) {
                    cursorSource.swapCursor(values as Cursor?)
                    return
                }
                return
            }

        }
    }
}
