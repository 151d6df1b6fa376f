/*
 * Shows the images attached to a support request, each with a delete button, plus an "add image"
 * cell. getItemViewType picks the cell kind from each item's viewType, and onCreateViewHolder
 * builds the matching holder. onBindViewHolder either loads the image and wires deletion, or
 * routes taps on the add cell to the listener's onImageClick. Deleting removes the item from the
 * list itself.
 */
package feature.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.model3.ImageResponse
import app.support.SupportListener
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import app.image.ImageLoader
import app.util.ViewUtils

class SupportImageAdapter(
    private val mContext: Context, lstData: ArrayList<ImageResponse>,
    onItemImageClickListener: SupportListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Held by reference, so removals made here also change the caller's list.
     */
    var items: ArrayList<ImageResponse> = lstData
    val imageClickListener: SupportListener

    init {
        imageClickListener = onItemImageClickListener
    }

    companion object {
        const val IMAGE_VIEW_TYPE = 1
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Items of type IMAGE_VIEW_TYPE are shown as the "add image" cell
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // For example, viewType 1 gives the add cell, while any other value, or a null item, gives
        // 0, the image cell.
        return if (item?.viewType == IMAGE_VIEW_TYPE) IMAGE_VIEW_TYPE
        else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is SupportImageViewHolder) {
            val item = items[i]
            if (item != null) {
                // Loads the image from getFullPath into imvImage again on every bind.
                ImageLoader.loadImage(
                    item.getFullPath(),
                    holder.binding.imvImage,
                    false
                )

                ViewUtils.show(holder.binding.imvDelete)
                (holder.binding.imvDelete).run {
                    setOnClickListener {
                        // A removed image leaves the list, which the support screen shares with
                        // this adapter.
                        val index = holder.adapter.items.indexOf(item)
                        // indexOf gives -1 if the item is already gone, for example after a second
                        // tap, and then nothing changes.
                        if (index >= 0) {
                            holder.adapter.items.removeAt(index)
                            holder.adapter.notifyItemRemoved(index)
                        }
                    }
                }
            }
        } else if (holder is SupportImageAddViewHolder) {
            val it = holder.binding
            val adapter = holder.adapter
            // Both the add icon and its surrounding layout call onImageClick, so a tap on either
            // does the same thing.
            ViewUtils.show(it.imvAdd)
            (it.imvAdd).run {
                setOnClickListener {
                    val fragment = adapter.imageClickListener
                    fragment.onImageClick()
                }
            }
            (it.layoutAdd).run {
                setOnClickListener {
                    val fragment = adapter.imageClickListener
                    fragment.onImageClick()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Both cell kinds inflate item_image_support; only the holder class and the bind branch
        // differ.
        return if (i == IMAGE_VIEW_TYPE) SupportImageAddViewHolder(
            this, LayoutInflater.from(parent.context).inflate(
                R.layout.item_image_support,
                parent,
                false
            )
        )
        else SupportImageViewHolder(
            this, LayoutInflater.from(parent.context).inflate(
                R.layout.item_image_support,
                parent,
                false
            )
        )
    }
}
