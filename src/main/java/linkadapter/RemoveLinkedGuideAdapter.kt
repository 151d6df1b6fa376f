/*
 * Shows the steps of a guide as numbered rows, handing each StepsItem to RemoveLinkedStepHolder;
 * stepType picks how the holder labels a row.
 */
package linkadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.bank.StepsItem
import app.util.inflate

class RemoveLinkedGuideAdapter(var steps: ArrayList<StepsItem>?, val stepType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = steps?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RemoveLinkedStepHolder(this, parent.inflate(R.layout.item_remove_linked_guide))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RemoveLinkedStepHolder) {
            // The holder reads steps and stepType back through this adapter to decide which
            // connector lines and labels to show.
            steps?.let { holder.bind(it[position]) }
        }
    }

        companion object {
        const val TYPE_FIRST = 1
        const val TYPE_LAST = 2
    }
}
