package feature.history.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R

class TreeViewHolder(
    val adapter: TreeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: e4_2 = bindViews(itemView)

    /**
     * Each id is recorded before its lookup, so the exception names the first view that was not
     * found.
     */
    private fun bindViews(itemView: View): e4_2 {
        // The root must be a CardView, or this cast throws before any lookup is done.
        val cardView = itemView as CardView
        var id = R.id.imvStage
        itemView.findViewById<AppCompatImageView>(R.id.imvStage)?.let { imvStage ->
            id = R.id.imvStageUp
            itemView.findViewById<AppCompatImageView>(R.id.imvStageUp)?.let { imvStageUp ->
                id = R.id.llBankLink
                itemView.findViewById<LinearLayout>(R.id.llBankLink)?.let { llBankLink ->
                    id = R.id.rcvBankLink
                    itemView.findViewById<RecyclerView>(R.id.rcvBankLink)?.let { rcvBankLink ->
                        id = R.id.tvSupport
                        itemView.findViewById<AppCompatTextView>(R.id.tvSupport)?.let { tvSupport ->
                            return e4_2(
                                cardView,
                                cardView,
                                imvStage,
                                imvStageUp,
                                llBankLink,
                                rcvBankLink,
                                tvSupport,
                                11
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(id)))
    }
}
