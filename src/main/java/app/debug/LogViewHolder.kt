/*
 * A row holder for LogDetailAdapter that finds the response and URL text views in the item layout
 * and wraps them in a TextPairBinding.
 */
package app.debug

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import views.ViewFinder

import com.renlaria.foxpay.R

import app.ui.binding.TextPairBinding

class LogViewHolder(
    adapter: LogDetailAdapter, itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: TextPairBinding

    init {
        // missingId tracks which lookup failed. The URL view is looked up only after the response
        // view is found, so the exception names the first missing ID.
        var missingId = R.id.vlLogResponse
        val responseView = ViewFinder.findChildViewById(itemView, R.id.vlLogResponse) as AppCompatTextView?
        val urlView = if (responseView != null) {
            missingId = R.id.vlLogUrl
            ViewFinder.findChildViewById(itemView, R.id.vlLogUrl) as AppCompatTextView?
        } else {
            null
        }
        if (responseView == null || urlView == null) {
            throw NullPointerException(
                "Missing required view with ID: ".plus(itemView.resources.getResourceName(missingId))
            )
        }
        // the item layout's root is a LinearLayout
        itemView as LinearLayout
        binding = TextPairBinding(responseView, urlView)
    }
}
