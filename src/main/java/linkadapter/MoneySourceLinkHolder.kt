/*
 * Holds the view references for one row of MoneySourceLinkAdapter. They are built once, when the
 * holder is created, by looking up the vlItemLinkGuide text view inside the inflated row. The
 * adapter argument is taken but not stored.
 */
package linkadapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.ui.binding.TransferItemBinding
import views.ViewFinder as ViewLookup

class MoneySourceLinkHolder(adapter: MoneySourceLinkAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: TransferItemBinding = createBinding(itemView)

    companion object {
        // Looks up the row's text view and fails with its id when it is missing
        private fun createBinding(itemView: View): TransferItemBinding {
            val vlItemLinkGuide = ViewLookup.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemLinkGuide)
            if (vlItemLinkGuide == null) {
                val resourceName = itemView.resources.getResourceName(R.id.vlItemLinkGuide)
                throw NullPointerException("Missing required view with ID: $resourceName")
            }
            // The cast needs the row layout's root view to be a LinearLayout; any other root
            // throws ClassCastException here, when the holder is created.
            return TransferItemBinding(itemView as LinearLayout, vlItemLinkGuide)
        }
    }
}
