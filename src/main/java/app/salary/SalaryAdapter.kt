/*
 * Renders one flat list that mixes SalaryResponse headers with SalaryModel advance requests, using
 * the header layout for SalaryResponse items and the item layout for everything else. Item rows
 * show the request code, the amount with dot-grouped thousands, the status with its icon, and the
 * creation time. Each item row looks at its neighbour so that the row closing a group gets the
 * rounded background and no divider. Header rows show the time text and set the arrow angle from
 * isExpand. Header clicks go to a DispatchClickListener, and item taps go to the optional
 * ItemExpandListener.
 */
package app.salary

import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.ui.binding.SalaryItemBinding
import androidx.recyclerview.widget.RecyclerView
import app.dialog.DispatchClickListener
import app.util2.AppUtils2
import com.renlaria.foxpay.R
import app.util.hide
import app.util.inflate
import app.util.show
import java.text.DecimalFormat
import salary.SalaryModel
import salary.SalaryResponse

class SalaryAdapter(
    val items: List<Any>,
    val listener: ItemExpandListener? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is SalaryResponse) {
            SalaryHeaderViewHolder.TYPE_HEADER
        } else {
            // Every item that is not a SalaryResponse gets type 1, which onCreateViewHolder maps
            // to the item layout, since only TYPE_HEADER selects the header.
            1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SalaryHeaderViewHolder) {
            bindHeaderCard(holder, items[position] as SalaryResponse, position)
        } else if (holder is SalaryItemViewHolder) {
            // The cast expects every non-header entry to be a SalaryModel.
            bindPurchaseCard(holder, items[position] as SalaryModel, position)
        }
    }

    private fun bindPurchaseCard(
        holder: SalaryItemViewHolder,
        salaryModel: SalaryModel?,
        position: Int
    ) {
        SalaryItemBinding.bind(holder.itemView).run {
            if (salaryModel != null) {
                tvTitleSalary.text = holder.itemView.context.getString(
                    R.string.txt_request_salary, salaryModel.advanceCode)
                val total = salaryModel.advanceAmount.toString()

                // Instantiate the DecimalFormat class.
                val format = DecimalFormat("#,###")

                // For a total of "1500000", any dots are stripped, the value is parsed as
                // 1500000.0, the "#,###" pattern gives "1,500,000", and the comma swap gives
                // "1.500.000"; an empty string is shown as is.
                tmSalary.setMoneyText(
                    if(total.isNotEmpty()) {
                        // Group thousands with dots instead of commas.
                        format.format(total.replace("\\.".toRegex(), "").toDouble()).replace(",", ".")
                    } else total)

                tvStatus.text = salaryModel.statusName
                tvStatus.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, AppUtils2.getStatusIcon(salaryModel.status), 0)

                // Without a creation date the time text is cleared, so a recycled row keeps none.
                if(salaryModel.dateCreation != null) {
                    tvTimeSalary.text =  holder.itemView.context.getString(R.string.txt_time_salary, AppUtils2.formatDateTime(salaryModel.dateCreation.toLong()))
                } else tvTimeSalary.text = ""
                // The last row of the whole list closes its group, so it gets the rounded
                // background and no divider.
                if (position == holder.adapter.items.size - 1) {
                    vLineSalary.hide()
                    llRoot.setBackgroundResource(R.drawable.bg_item_purchase_card_round)
                } else {
                    // A header right after this row also ends the group. Otherwise the divider is
                    // shown again and the square background restored, because a recycled view may
                    // still carry the closing style.
                    if(holder.adapter.items[position + 1] is SalaryResponse) {
                        vLineSalary.hide()
                        llRoot.setBackgroundResource(R.drawable.bg_item_purchase_card_round)
                    }else {
                        vLineSalary.show()
                        llRoot.setBackgroundResource(R.drawable.bg_item_purchase_card)
                    }
                }

                // Expanding a row is not debounced; with no listener the tap does nothing.
                holder.itemView.setOnClickListener { holder.adapter.listener?.onItemExpand(salaryModel) }
            }
        }
    }

    private fun bindHeaderCard(
        holder: SalaryHeaderViewHolder,
        item: SalaryResponse,
        position: Int
    ) {
        item.let { card ->
            holder.binding.text.text = card.time

            if (card.isExpand) {
                // When expanded, the arrow rests at 180 degrees and the animation runs from 180 to
                // 0; when collapsed, it rests at 0 and runs from -180 to 0, pivoting on the view
                // centre. The animation is only built and stored on the holder here.
                holder.arrowAnimation = RotateAnimation(180F, 0F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
                holder.binding.image.rotation = 180F
            } else {
                holder.arrowAnimation = RotateAnimation(-180F, 0F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f)
                holder.binding.image.rotation = 0f
            }

            holder.arrowAnimation.duration = 200

            // fillAfter keeps the final rotation applied once the animation ends.
            holder.arrowAnimation.fillAfter = true

            // The listener receives the card, the holder, the adapter, the position and the value
            // 2, and a new one replaces the old on each bind.
            holder.itemView.setOnClickListener(
                DispatchClickListener(
                    card,
                    holder,
                    holder.adapter,
                    position,
                    2
                )
            )

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == SalaryHeaderViewHolder.TYPE_HEADER) {
            SalaryHeaderViewHolder(this, parent.inflate(R.layout.item_salary_header))
        } else {
            SalaryItemViewHolder(this, parent.inflate(R.layout.item_salary))
        }
    }
}
