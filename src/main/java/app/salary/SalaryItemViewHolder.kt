/*
 * Keeps a reference to SalaryAdapter so item binding can reach neighbouring rows and the listener.
 */
package app.salary

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SalaryItemViewHolder(
    val adapter: SalaryAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        internal const val TYPE_ITEM = 0
    }

}
