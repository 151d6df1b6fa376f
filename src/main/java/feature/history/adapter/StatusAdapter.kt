/*
 * Renders a list of processing steps as a vertical timeline. Each row shows the step name, an on
 * or off tick depending on whether the step has a time, and connector lines above and below that
 * are hidden at the ends of the list. The RecyclerView first calls onCreateViewHolder, which
 * inflates item_status into a StatusViewHolder and passes it the view type. It then calls
 * onBindViewHolder, which fills that holder from feedList at the given position.
 */
package feature.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.visible
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import support.ProcessingInfoResponse as ProcessingInfo
import java.util.ArrayList

class StatusAdapter(
    mContext: Context,
    mFeedList: ArrayList<ProcessingInfo>
) : RecyclerView.Adapter<StatusViewHolder>() {
    /**
     * Created from the parent's context on the first onCreateViewHolder call and reused for every
     * later row.
     */
    lateinit var mLayoutInflater: LayoutInflater

    val context: Context = mContext
    val feedList: ArrayList<ProcessingInfo> = mFeedList

    override fun getItemCount(): Int {
        return feedList.size
    }

    // 3: only item, 1: first item, 2: last item, otherwise the default type
    override fun getItemViewType(position: Int): Int {
        var type = super.getItemViewType(position)
        if (feedList.size == 1) {
            type = 3
        } else if (position == 0) {
            type = 1
        } else if (position == feedList.size - 1) {
            type = 2
        }
        return type
    }

    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        var process: ProcessingInfo = feedList[position]
        PreferenceStore(context)
        // With more than one row, the lower line is hidden for any row whose name equals the last
        // row's name. A single row keeps both lines.
        if (itemCount > 1) {
            if (process.name == feedList[itemCount - 1]?.name) {
                holder.lineBelow.hide()
            } else {
                holder.lineBelow.visible()
            }
        } else {
            holder.lineBelow.visible()
        }
        if (itemCount > 1) {
            if (process.name == feedList[0]?.name) {
                holder.lineAbove.hide()
            } else {
                holder.lineAbove.visible()
            }
        } else {
            holder.lineAbove.visible()
        }
        // A null or empty time marks the step as not reached, which shows the off tick and a blank
        // time.
        if (process.time.isNullOrEmpty()) {
            holder.stepIcon.setImageResource(R.drawable.ic_tick_off)
            holder.timeText.text = ""
        } else {
            holder.stepIcon.setImageResource(R.drawable.ic_tick_on)
            holder.timeText.text = process.time
        }
        holder.vlStepText.text = process.name
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        if (!this::mLayoutInflater.isInitialized) {
            mLayoutInflater = LayoutInflater.from(parent.context)
        }
        val view = mLayoutInflater.inflate(R.layout.item_status, parent, false)
        return StatusViewHolder(this, view, viewType)
    }
}
