/*
 * Caches a row's vlItemContent text view so a reused spinner row skips the lookup.
 */
package app.base

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R

class ItemRowHolder(v: View?) {

    val text: AppCompatTextView = v?.findViewById<View>(R.id.vlItemContent) as AppCompatTextView
}
