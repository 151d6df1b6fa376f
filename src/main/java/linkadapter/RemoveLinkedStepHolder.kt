/*
 * Binds one guide step row. The step id goes into a circle, and the connector lines above and
 * below are hidden on the first and last rows. A txt_steps label is shown unless the adapter's
 * stepType is TYPE_LAST. The holder keeps its adapter and reads the adapter's current steps list
 * at bind time, so the first/last check follows whatever list the adapter holds then.
 */
package linkadapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.ItemRemoveLinkedGuideBinding
import app.bank.StepsItem
import views.ViewFinder as ViewLookup
import app.util.hide
import app.util.show

class RemoveLinkedStepHolder(private val adapter: RemoveLinkedGuideAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: ItemRemoveLinkedGuideBinding = createBinding(itemView)

    /**
     * A null item leaves the row's views as they were after the previous bind.
     */
    fun bind(item: StepsItem?) {
        item?.let { step ->
            if (step.id == adapter.steps?.get(0)?.id) binding.lineItemTop.hide()
            else binding.lineItemTop.show()

            // Example: with ids 1, 2, 3, the row with id 1 hides its top line and the row with id
            // 3 hides its bottom line, while a single-row list hides both. Matching is by id, so a
            // middle step that shares the last step's id hides its bottom line too.
            if (step.id == adapter.steps?.get(adapter.itemCount - 1)?.id) binding.lineItemBottom.hide()
            else binding.lineItemBottom.show()

            binding.vlCircleStep.text = step.id?.toString()
            if (adapter.stepType == RemoveLinkedGuideAdapter.TYPE_LAST) binding.vlItemStep.hide()
            else {
                binding.vlItemStep.show()
                binding.vlItemStep.text = itemView.context.getString(R.string.txt_steps, step.id)
            }

            binding.vlItemStepDetail.text = step.description
        }
    }

    companion object {
        // Looks up the row's views and fails with the id of the first one missing
        private fun createBinding(itemView: View): ItemRemoveLinkedGuideBinding {
            // missingId moves to each next id before that id is looked up, so after a failed check
            // it names the view that was not found.
            var missingId = R.id.lineItemBottom
            val lineItemBottom = ViewLookup.findChildViewById<View>(itemView, R.id.lineItemBottom)
            if (lineItemBottom != null) {
                missingId = R.id.lineItemTop
                val lineItemTop = ViewLookup.findChildViewById<View>(itemView, R.id.lineItemTop)
                if (lineItemTop != null) {
                    missingId = R.id.vlCircleStep
                    val vlCircleStep = ViewLookup.findChildViewById<AppCompatTextView>(itemView, R.id.vlCircleStep)
                    if (vlCircleStep != null) {
                        missingId = R.id.vlItemStep
                        val vlItemStep = ViewLookup.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemStep)
                        if (vlItemStep != null) {
                            missingId = R.id.vlItemStepDetail
                            val vlItemStepDetail = ViewLookup.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemStepDetail)
                            if (vlItemStepDetail != null) {
                                return ItemRemoveLinkedGuideBinding(itemView as ConstraintLayout, lineItemBottom, lineItemTop, vlCircleStep, vlItemStep, vlItemStepDetail)
                            }
                        }
                    }
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
