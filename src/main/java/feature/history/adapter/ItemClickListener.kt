/*
 * Defines the contract of the frequent-questions list: the screen implements all three methods,
 * one for each kind of tap, and receives the holder, the question or the position.
 */
package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import support.FaqCategory
import support.FaqDetailQuestion

/**
 * Taps in the frequent-questions list: a group, one of its questions, or the row that opens and
 * closes the group (by its position).
 */
interface ItemClickListener {
    fun onItemSelect(holder: RecyclerView.ViewHolder, item: FaqCategory)

    fun onItemChildSelect(v: View?, childItem: FaqDetailQuestion)

    fun onItemShowSelect(position: Int)
}
