package feature.history.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationBinding
import com.renlaria.foxpay.R

class HistorySupportViewHolder(
    val adapter: HistorySupportAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: NotificationBinding = bindViews(itemView)

    /**
     * Looks up each view in turn and records its id before each lookup, so a failure reports the
     * first missing view by name.
     */
    private fun bindViews(itemView: View): NotificationBinding {
        var id = R.id.cardViewItemHome
        // Each nested let runs only when its view was found; any null lookup drops through to the
        // throw below.
        itemView.findViewById<CardView>(R.id.cardViewItemHome)?.let { cardViewItemHome ->
            id = R.id.imvManageAcount
            itemView.findViewById<AppCompatImageView>(R.id.imvManageAcount)?.let { imvManageAcount ->
                id = R.id.imvStage
                itemView.findViewById<AppCompatImageView>(R.id.imvStage)?.let { imvStage ->
                    id = R.id.imvStageUp
                    itemView.findViewById<AppCompatImageView>(R.id.imvStageUp)?.let { imvStageUp ->
                        id = R.id.llFeedback
                        itemView.findViewById<LinearLayout>(R.id.llFeedback)?.let { llFeedback ->
                            id = R.id.llStage
                            itemView.findViewById<LinearLayout>(R.id.llStage)?.let { llStage ->
                                id = R.id.rcvStatus
                                itemView.findViewById<RecyclerView>(R.id.rcvStatus)?.let { rcvStatus ->
                                    id = R.id.tvCodeRequired
                                    itemView.findViewById<AppCompatTextView>(R.id.tvCodeRequired)?.let { tvCodeRequired ->
                                        id = R.id.tvService
                                        itemView.findViewById<AppCompatTextView>(R.id.tvService)?.let { tvService ->
                                            id = R.id.tvTransactionNo
                                            itemView.findViewById<AppCompatTextView>(R.id.tvTransactionNo)
                                                ?.let { tvTransactionNo ->
                                                    return NotificationBinding(
                                                        itemView as LinearLayout,
                                                        cardViewItemHome,
                                                        imvManageAcount,
                                                        imvStage,
                                                        imvStageUp,
                                                        llFeedback,
                                                        llStage,
                                                        rcvStatus,
                                                        tvCodeRequired,
                                                        tvService,
                                                        tvTransactionNo
                                                    )
                                                }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id then holds the resource that was missing.
        throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(id)))
    }
}
