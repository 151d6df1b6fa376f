/*
 * Holds the views of one status row, which the generated binding for item_status looks up once, so
 * each bind only sets fields.
 */
package feature.history.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.databinding.ItemStatusBinding

class StatusViewHolder(adapter: StatusAdapter, itemView: View, viewType: Int) : RecyclerView.ViewHolder(itemView){

    val stepIcon: AppCompatImageView
    val timeText: AppCompatTextView
    val lineBelow: View
    val lineAbove: View
    val vlStepText: AppCompatTextView

    init {
        val binding = ItemStatusBinding.bind(itemView)
        stepIcon = binding.stepLinkedOne
        vlStepText = binding.vlStepOne
        timeText = binding.timeStepOne
        // view2 is the line the adapter hides at the end of the list, and view is the one it hides
        // at the start.
        lineBelow = binding.view2
        lineAbove = binding.view
    }
}
