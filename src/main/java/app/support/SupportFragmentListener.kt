/*
 * Feeds a SupportFragment from two sources: an event consumer that binds a HistoryElement and then
 * disposes the fragment's bus subscription, and a scroll listener that requests the next history
 * page.
 */
package app.support

import androidx.core.widget.NestedScrollView
import io.reactivex.functions.Consumer
import app.history.HistoryElement
import app.scroll.NestedScrollListener
import com.renlaria.foxpay.feature.support.ui.SupportFragment

class SupportFragmentListener(
    private val delegate: SupportFragment
) : Consumer<Any>,
        NestedScrollListener {

    override fun accept(data: Any) {
        if (data is HistoryElement){
            delegate.bindData(data)
            delegate.busSubscription?.let {
                if (!it.isDisposed) it.dispose()
            }
        }
    }

    // Loads the next page once the content is scrolled to its bottom
    override fun onScrolled(v: NestedScrollView, y: Int) {
        val view = v.getChildAt(0)
        // Bottom means y equals child height minus viewport height, e.g. 2000 - 800 = 1200;
        // isLoading blocks repeat requests until the observer clears it.
        if (y == (view?.measuredHeight!! - v.measuredHeight) && !delegate.isLoading) {
            delegate.isLoading = true
            delegate.page += 1
            delegate.loadHistory(delegate.requestFilters)
        }
    }
}
