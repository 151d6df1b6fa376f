/*
 * Shows home banners, one ServiceItem per page, sized from the screen width. onBindViewHolder
 * loads the background image and shows the payment group name and amount only for items of type
 * "payment". It sets DebouncedClickListener instances on the button and on the whole banner, and
 * both call clickListenerItem with the item.
 */
package app.home.service

import android.util.DisplayMetrics
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model4.ServiceItem
import app.util.ViewUtils
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseActivity
import com.makeramen.roundedimageview.RoundedImageView

class BannerAdapter(val mContext: BaseActivity,
                    var items: List<ServiceItem>?,
                    val clickListenerItem: (ServiceItem) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BannerViewHolder) {
            // A null items list leaves the holder unbound.
            val data = items?.get(position) ?: return
            val clickListener = clickListenerItem
            with(holder.adapter) {
                val view = holder.binding
                // Banner height follows the screen width
                val displayMetrics = DisplayMetrics()
                mContext.windowManager.defaultDisplay.getMetrics(displayMetrics)
                // The height is width / 2.6, truncated, so a screen 1080 pixels wide gives 415
                // pixels.
                val height = (displayMetrics.widthPixels / 2.6f).toInt()
                val root = view.f as ConstraintLayout
                root.layoutParams.height = height
                // requestLayout makes the new height take effect on a recycled view whose layout
                // has already been done.
                root.requestLayout()

                val image = data.getBackgroundImage()
                ImageLoader.loadImage(mContext, view.e as RoundedImageView, image)

                // Only the exact type string "payment" shows the group, and any other type hides
                // it.
                if (data.getType() == "payment") {
                    ViewUtils.show(view.d as Group)
                    (view.h as AppCompatTextView).text = data.getGroup()
                    (view.g as TextViewShowMoney).setSimpleMoneyText(data.getAmount())
                } else {
                    ViewUtils.hide(view.d as Group)
                }

                (view.c as AppCompatButton).setOnClickListener(
                    DebouncedClickListener(
                        clickListener,
                        data,
                        0
                    )
                )

                // The button and the banner get new listeners on every bind, replacing the
                // previous ones. Types 0 and 1 run the same steps in DebouncedClickListener, so
                // each view is blocked for one second on its own.
                root.setOnClickListener(
                    DebouncedClickListener(
                        clickListener,
                        data,
                        1
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BannerViewHolder(
            this,
            CommonUtils.inflate(parent, R.layout.item_slide_home, parent, false,
                "from(parent.context).inf\u2026lide_home, parent, false)")
        )
}
