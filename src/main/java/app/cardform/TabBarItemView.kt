/*
 * Builds one bottom tab bar cell by inflating a layout into itself and caching its label, icon and
 * badge views. Its setters ignore a zero resource id. The badge shows the exact count from 1 to 99
 * and a fixed string resource above 99. It is hidden at zero or below.
 */
package app.cardform

import androidx.core.view.ViewCompat
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.image.ImageLoader
import app.util.ViewUtils
import com.renlaria.foxpay.R

class TabBarItemView(
    private val parent: LinearLayout,
) : FrameLayout(parent.context) {
    val label: AppCompatTextView
    val icon: AppCompatImageView
    val badge: TextView

    init {
        // parent only informs inflation; attachToRoot is false, so the view is added to this frame
        // and fills it.
        addView(
            LayoutInflater.from(context).inflate(R.layout.item_tabbar_home_bottom, parent, false),
            LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        )

        // requireViewById throws if the layout lacks any of these ids, so a missing view fails at
        // construction.
        label = ViewCompat.requireViewById(this, R.id.vlNameTabbar)
        icon = ViewCompat.requireViewById(this, R.id.iconTabbar)
        badge = ViewCompat.requireViewById(this, R.id.txtTotalVoucher)
    }

    fun setText(strId: Int) {
        if (strId != 0) {
            label.text = context.getString(strId)
        }
    }

    fun setImageResource(resId: Int) {
        if (resId != 0) {
            ImageLoader.display(resId, icon)
        }

    }

    fun setBadgeCount(count: Int) {
        if (count > 99) {
            ViewUtils.show(badge)
            badge.text = context.getString(R.string.vl_max_number_request_friend)
        } else if (count > 0) {
            badge.text = count.toString()
            ViewUtils.show(badge)
        } else {
            ViewUtils.hide(badge)
        }
    }
}
