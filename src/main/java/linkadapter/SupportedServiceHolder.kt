/*
 * Looks up the image view and text view of one supported-service row once, when the holder is
 * created. It keeps them in an EmptyStateBinding that SupportedServiceAdapter reads at bind time.
 * Lookup runs imvSupported first, then vlItemServiceSupport. The first one missing stops
 * construction with a NullPointerException that names its resource.
 */
package linkadapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.ui.binding.EmptyStateBinding
import views.ViewFinder as ViewLookup

class SupportedServiceHolder(adapter: SupportedServiceAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: EmptyStateBinding = createBinding(itemView)

    companion object {
        // Looks up the row's views and fails with the id of the first one missing
        private fun createBinding(itemView: View): EmptyStateBinding {
            var missingId = R.id.imvSupported
            val imvSupported = ViewLookup.findChildViewById<AppCompatImageView>(itemView, R.id.imvSupported)
            if (imvSupported != null) {
                missingId = R.id.vlItemServiceSupport
                val vlItemServiceSupport = ViewLookup.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemServiceSupport)
                if (vlItemServiceSupport != null) {
                    // The cast needs the row root to be a ConstraintLayout; any other root throws
                    // ClassCastException.
                    return EmptyStateBinding(itemView as ConstraintLayout, imvSupported, vlItemServiceSupport)
                }
            }
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
