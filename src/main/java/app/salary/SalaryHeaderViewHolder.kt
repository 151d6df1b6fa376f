/*
 * Keeps the header row binding and the arrow RotateAnimation that SalaryAdapter assigns on every
 * header bind.
 */
package app.salary

import android.view.View
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SalaryHeaderBinding

class SalaryHeaderViewHolder(val adapter: SalaryAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val binding = SalaryHeaderBinding.bind(itemView)
    /**
     * Reading this before the first bind throws, because lateinit has no value yet.
     */
    lateinit var arrowAnimation: RotateAnimation

    companion object {
        internal const val TYPE_HEADER = 0
    }

}
