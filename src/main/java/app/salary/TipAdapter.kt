/*
 * Lists salary tip entries as title and amount rows, with the amount formatted through
 * AppUtils.formatMoneyOrZero. Only the last row hides its bottom divider.
 */
package app.salary

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.renlaria.foxpay.R
import app.util.hide
import app.util.show
import salary.TipSalaryModel as TipSalary

class TipAdapter(val items: List<TipSalary>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates only TipViewHolder instances.
        val vHolder = holder as TipViewHolder
        val it = items[position]
        vHolder.binding.tvTitle.text = it.title
        vHolder.binding.tmContent.setMoneyText(AppUtils.formatMoneyOrZero(it.content))

        // Other rows show the divider again, since a recycled holder may still carry the hidden
        // state from a last row.
        if (position == vHolder.adapter.items.size - 1) {
            vHolder.binding.vBottom.hide()
        } else {
            vHolder.binding.vBottom.show()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TipViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_tip_salary, parent, false)
        )
    }
}
