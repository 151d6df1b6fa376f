/*
 * Only afterTextChanged does anything: it reads the whole current text, treating a null Editable
 * as empty, toggles imvClearText and passes the text to the adapter's filter.
 */
package app.promotion

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment

/**
 * Search field of the promotions screen: the clear icon shows while there is text, and the
 * all-promotions list is filtered by the text as it changes.
 */
class SearchTextWatcher(private val fragment: PromotionFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        fragment.binding.toolbar.imvClearText.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
        // Each link is null-safe, so text typed before the all-promotions fragment or its adapter
        // exists is not filtered.
        fragment.promotionAllFragment?.memberAdapter?.filter?.filter(text)
    }
}
