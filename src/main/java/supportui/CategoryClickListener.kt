/*
 * A category tap and an arrow tap both end in toggle, which flips the category's isShowChild and
 * redraws that row through the fragment's mAdapterCategory. A question tap pushes a DetailQuestion
 * fragment instead. The open or closed state lives on each FaqCategory, not in the listener.
 */
package supportui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.feature.support.ui.DetailQuestion
import com.renlaria.foxpay.feature.support.ui.QuestionFrequentlyFragment
import feature.history.adapter.ItemClickListener
import support.FaqCategory
import support.FaqDetailQuestion

/**
 * Taps in the FAQ category list: a category row or its arrow opens or closes its questions, and a
 * question opens its answer (DetailQuestion, the question under "KEY_BUNDLE_DATA").
 */
class CategoryClickListener(val fragment: QuestionFrequentlyFragment) : ItemClickListener {

    override fun onItemSelect(holder: RecyclerView.ViewHolder, item: FaqCategory) {
        // bindingAdapterPosition may already be NO_POSITION here. toggle then still flips the item
        // but skips the redraw.
        toggle(item, holder.bindingAdapterPosition)
    }

    override fun onItemChildSelect(v: View?, childItem: FaqDetailQuestion) {
        fragment.addFragment(DetailQuestion(), Bundle().apply { putParcelable("KEY_BUNDLE_DATA", childItem) })
    }

    /** A row that has been removed gives NO_POSITION, and nothing changes. */
    override fun onItemShowSelect(position: Int) {
        val item = fragment.mAdapterCategory.filteredItems?.getOrNull(position) ?: return
        toggle(item, position)
    }

    private fun toggle(item: FaqCategory, position: Int) {
        // A null counts as closed: null != true is true, so the first toggle opens the row.
        item.isShowChild = item.isShowChild != true
        if (position != RecyclerView.NO_POSITION) fragment.mAdapterCategory.notifyItemChanged(position)
    }
}
