/*
 * Binds a list of ShowtimeResponse entries into ticket rows of a RecyclerView. onCreateViewHolder
 * inflates one layout into a TicketViewHolder that keeps a reference back to this adapter.
 * onBindViewHolder then fills that holder's binding from the entry at the position: cinema, movie,
 * seat, logo, time and a status badge. A tap on statusText goes through a ClickDispatcher built
 * with the code 14, the adapter and the entry.
 */
package app.ticket.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

import java.util.ArrayList

import app.booking.ShowtimeResponse
import app.cardform.ClickDispatcher

import app.image.ImageLoader

/**
 * lstData is read directly by getItemCount and onBindViewHolder, so after changing it the caller
 * must notify the adapter.
 */
class TicketAdapter(
    val mContext: BaseActivity,
    var lstData: ArrayList<ShowtimeResponse>,
    val onItemMemberClickListener: CardType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return lstData.size
    }

    /**
     * Here item is the adapter position; holders of any other class are left unbound.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: Int) {
        when (holder) {
            is TicketViewHolder -> holder.run {

                val data = lstData[item]
                data?.let {
                    val title = it.cinemaName
                    // A null name leaves whatever text the view already shows.
                    if (title != null) {
                        binding.timeText.text = title
                    }
                    val movie = it.movieName
                    if (movie != null) {
                        binding.detailText.text = movie
                    }
                    binding.nameText.text = adapter.mContext.getString(R.string.chair,it.showtimeSeat)

                    ImageLoader.loadImage(adapter.mContext,binding.imvAvatarPromotion,it.cinemaLogo)

                    val time = it.showtimeTime
                    if (time != null) {
                        // Time and date are joined with two spaces, so "19:30" becomes "19:30  "
                        // followed by the date; nothing is written when time is null.
                        binding.chairText.text = time + "  " + it.showtimeDate
                    }
                    // A new listener is set on every bind, so the click carries the entry this row
                    // shows now.
                    binding.statusText.setOnClickListener(
                        ClickDispatcher(
                            14,
                            adapter, it
                        )
                    )

                    val status = it.showtimeStatus

                    // A null status or a value outside 1 to 3 clears the badge and restores full
                    // opacity.
                    when (status?.toInt()) {
                        // Every branch sets background, text and alpha, so a recycled row never
                        // keeps the previous entry's badge.
                        1 ->{
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_succser)
                            binding.titleText.text = adapter.mContext.getString(R.string.txt_today)
                            binding.container.alpha = 1F

                        }
                        2->{
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_start)
                            binding.titleText.text = adapter.mContext.getString(R.string.txt_coming_soon_moveek)
                            binding.container.alpha = 1F
                        }
                        // Status 3 is the only case that dims the row, to half opacity.
                        3->{
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_cancel)
                            binding.titleText.text = adapter.mContext.getString(R.string.txt_effect_ticket)
                            binding.container.alpha = 0.5F
                        }
                        else ->{
                            binding.titleText.setBackgroundResource(0)
                            binding.titleText.text = ""
                            binding.container.alpha = 1F
                        }
                    }
                }

            }
        }

    }

    /**
     * Here item is the view type, which is ignored; every row uses the same layout and is not
     * attached to the parent.
     */
    override fun onCreateViewHolder(parent: ViewGroup, item: Int): RecyclerView.ViewHolder {
        return TicketViewHolder(
            this,
            CommonUtils.inflateView(
                parent,
                R.layout.item_my_coach_ticket,
                parent,
                false,
                "from(parent.context)\n   \u2026ch_ticket, parent, false)"
            )
        )
    }

}
