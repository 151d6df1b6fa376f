/*
 * Holds one question row's binding and the adapter, through which the row's tap reaches
 * clickListener.
 */
package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailQuestionBinding

class DetailQuestionViewHolder(
    val adapter: DetailQuestionAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
val binding: DetailQuestionBinding = DetailQuestionBinding.bind(
        itemView
    )
}
