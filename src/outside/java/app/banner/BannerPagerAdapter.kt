/*
 * Builds banner pages from a list of MenuRow items. For each position it inflates a row layout and
 * either shows the row's text or hides the text strip. It then loads the row's image with Picasso,
 * from a URL or from a resource, adds the view to the container and returns that view as the page
 * key. The adapter-wide scaleType and each row's own scaleType together choose how the image is
 * fitted. Removal casts the key back to the row's root view.
 */
package app.banner

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.renlaria.foxpay.R
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import k3.a_2
import rows.MenuRow
import scaling.ImageScaleType
import settings.BannerSettings
import transforms.CornerRadiusTransform

class BannerPagerAdapter(
    context: Context?,
    val items: List<MenuRow>?,
    val cornerRadius: Int,
    val errorResId: Int,
    val placeholderResId: Int,
    val rowBackgroundResId: Int,
    val scaleType: ImageScaleType?,
    val textAlignName: String?,
    val textColorName: String?
) : a_2() {

    /**
     * Passes a null scaleType, so only each row's own scaleType can pick a fit mode.
     */
    constructor(context: Context?, items: List<MenuRow>?, cornerRadius: Int, errorResId: Int, placeholderResId: Int, rowBackgroundResId: Int, textAlignName: String?, textColorName: String?)
            : this(context, items, cornerRadius, errorResId, placeholderResId, rowBackgroundResId, null, textAlignName, textColorName)

    /**
     * context must be non-null here, or construction throws NullPointerException.
     */
    val inflater: LayoutInflater? = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
    var touchDownTime: Long = 0
    var touchUpTime: Long = 0
    var settings: BannerSettings? = null

    /**
     * items must be non-null; the count is its size.
     */
    override fun c(): Int = items!!.size

    /**
     * Pages are matched by identity against the view returned from f.
     */
    override fun g(view: View, `object`: Any): Boolean = view == `object`

    override fun f(container: ViewGroup, position: Int): Any {
        val itemView = inflater!!.inflate(R.layout.pager_row, container, false)

        val imageView: ImageView = itemView.findViewById<View>(R.id.image_view) as ImageView
        val linearLayout: LinearLayout = itemView.findViewById<View>(R.id.linear_layout) as LinearLayout
        val textView: TextView = itemView.findViewById<View>(R.id.text_view) as TextView
        // textColorName must be a string that Color.parseColor accepts, such as "#FFFFFF";
        // otherwise it throws IllegalArgumentException.
        textView.setTextColor(Color.parseColor(textColorName))

        // When there is text, textAlignName must be non-null; without text the strip is made
        // INVISIBLE, so it still keeps its space in the layout.
        if (items!![position].text != null) {
            textView.text = items[position].text
            linearLayout.setBackgroundResource(rowBackgroundResId)
            textView.gravity = gravityFromName(textAlignName!!)
            linearLayout.gravity = gravityFromName(textAlignName)
        } else {
            linearLayout.visibility = View.INVISIBLE
        }

        // When imageUrl is null, resId must be set, or the !! throws.
        val requestCreator: RequestCreator = if (items[position].imageUrl == null) {
            Picasso.get().load(items[position].resId!!)
        } else {
            Picasso.get().load(items[position].imageUrl!!)
        }

        when {
            // Branches are tried in order and either source can match, so CENTER_CROP wins over
            // CENTER_INSIDE, which wins over FIT: an adapter set to CENTER_INSIDE with a row set
            // to CENTER_CROP crops. With no match, fit() is not called and the image keeps its own
            // size.
            scaleType === ImageScaleType.CENTER_CROP || items[position].scaleType === ImageScaleType.CENTER_CROP -> {
                requestCreator.fit().centerCrop()
            }
            scaleType === ImageScaleType.CENTER_INSIDE || items[position].scaleType === ImageScaleType.CENTER_INSIDE -> {
                requestCreator.fit().centerInside()
            }
            scaleType === ImageScaleType.FIT || items[position].scaleType === ImageScaleType.FIT -> {
                requestCreator.fit()
            }
        }

        requestCreator
            .transform(CornerRadiusTransform(cornerRadius, 0))
            .placeholder(placeholderResId)
            .error(errorResId)
            .into(imageView)

        // The view is added before it is returned, matching the removal in a.
        container.addView(itemView)

        imageView.setOnClickListener(TextBuilderFactory(position, 0, this))

        return itemView
    }

    override fun a(container: ViewGroup, position: Int, `object`: Any) {
        // The cast requires the pager_row root to be a RelativeLayout, or removal throws
        // ClassCastException.
        container.removeView(`object` as RelativeLayout)
    }

    companion object {
        /**
         * Matching is case-sensitive, and any other name, such as "center", falls back to LEFT.
         */
        @JvmStatic
        fun gravityFromName(alignName: String): Int = when (alignName) {
            "LEFT" -> Gravity.LEFT
            "CENTER" -> Gravity.CENTER
            "RIGHT" -> Gravity.RIGHT
            else -> Gravity.LEFT
        }
    }
}
