/*
 * Holds one letter of the index strip and forwards taps on it to the adapter's listener as
 * scrollToItem.
 */
package app.friend

import ellaza.debounce
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.ui.binding.TransferItemBinding
import views.ViewFinder as ViewLookup

class IndexViewHolder(val adapter: IndexAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
	val binding: TransferItemBinding

	/**
	 * Builds the binding by hand. The row root must be a LinearLayout with a vlSectionIndex child,
	 * or construction throws with the missing id's name.
	 */
	init {
		val view = ViewLookup.findChild(itemView, R.id.vlSectionIndex) as AppCompatTextView?
		if (view == null) {
			val resourceName = itemView.resources.getResourceName(R.id.vlSectionIndex)
			throw NullPointerException("Missing required view with ID: $resourceName")
		}
		binding = TransferItemBinding(itemView as LinearLayout, view)
	}

	fun onBindView(mData: String) {
		// The listener is replaced on each bind, so a reused row reports its current letter.
		itemView.setOnClickListener { v ->
			v debounce 1000L
			adapter.listener.scrollToItem(v, mData)
		}
		binding.txtPCIDSS.text = mData
	}

	companion object {
		const val TYPE_INDEX = 0
	}
}
