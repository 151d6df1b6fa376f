/*
 * Shows a list of notifications in a RecyclerView and appends further rows to it. updateData
 * copies the current rows plus the new ones into oldItems, lets NotificationDiffCallback compare
 * that list with lstData, and only then appends to lstData, so DiffUtil reports the new rows as
 * insertions. onBindViewHolder fills each NotificationViewHolder's binding with the title,
 * content, time and icon, sets the background by read state, hides detailView on the last row and
 * sets a click handler on the row.
 */
package app.notification

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.inflate
import app.util.show
import app.history.ui.ActionClickListener
import app.image.ImageLoader
import app.notification2.NotificationResponse
import app.ui.binding.SettingsDialogBinding
import app.util2.PreferenceStore
import app.adapter.NotificationClickListener
import com.renlaria.foxpay.R

class NotificationAdapter(val mContext: Context, var lstData: ArrayList<NotificationResponse>, val listener: NotificationClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val oldItems: ArrayList<NotificationResponse> = ArrayList()
    val diffCallback = NotificationDiffCallback(this)

    override fun getItemCount() = lstData.size

    /**
     * Appends mDatas. For example, with 10 rows shown and 5 new ones, oldItems holds 15, and when
     * the first 10 ids match, the diff of 10 against 15 comes out as 5 insertions at positions 10
     * to 14.
     */
    fun updateData(mDatas: ArrayList<NotificationResponse>) {
        oldItems.clear()
        oldItems.addAll(lstData)
        oldItems.addAll(mDatas)

        // This must run before the addAll below. Once lstData has grown it would equal oldItems,
        // and no insertions would be dispatched for the new rows.
        val diffResult = DiffUtil.calculateDiff(diffCallback)
        lstData.addAll(mDatas)
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationViewHolder -> {
                val notification = lstData[position]
                notification?.let { noti ->
                    val is_read = noti.read
                    with(holder) {
                        with(binding) {
                            (tertiaryView as AppCompatTextView).text = noti.title
                            (titleView as AppCompatTextView).text = noti.content
                            (statusView as AppCompatTextView).text = noti.createdTime

                            updateReadState(is_read, this)

                            val preferences = PreferenceStore(adapter.mContext)

                            val urlPath: String? = noti.iconLight
                            ImageLoader.loadImage(adapter.mContext, primaryView as AppCompatImageView, urlPath)

                            // view1 is hidden on the last row
                            val lastIndex = adapter.itemCount - 1
                            // With 15 rows, only position 14 hides detailView. Every other row
                            // shows it again, because holders are reused and may have been bound
                            // as a last row before.
                            if (position == lastIndex) {
                                (detailView as View).hide()
                            } else {
                                (detailView as View).show()
                            }

                            itemView.setOnClickListener(
                                ActionClickListener(
                                    1,
                                    adapter,
                                    noti,
                                    noti,
                                    holder
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    fun updateReadState(is_read: Boolean?, binding: SettingsDialogBinding) {
        // A read value of true gives a white background, while false and null both give the unread
        // colour.
        if (is_read == true) {
            (binding.secondaryView as ConstraintLayout).setBackgroundResource(R.color.color_white)
        } else {
            (binding.secondaryView as ConstraintLayout).setBackgroundResource(R.color.bg_FDF6E8)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return NotificationViewHolder(this, parent.inflate(R.layout.item_notification))
    }
}
