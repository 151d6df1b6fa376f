/*
 * Opens payment search for one service item when its view is clicked. It builds a MenuResponse
 * from the item's name, url, icon and contract and marks the home screen for refresh.
 */
package app.home

import android.view.View
import androidx.core.view.isVisible
import app.deeplink.DeepLinkRouter
import app.model4.MenuResponse
import app.model4.ServiceItem
import app.util2.AppState
import com.renlaria.foxpay.feature.home.ui.HomeFragment

class HomeServiceClickListener(val fragment: HomeFragment, val item: ServiceItem, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Debounce: mark the view unclickable and hand it to the helper for 1000 ms
        if (!(v != null && !v.isClickable)) {
            // This block runs only when the view is null or still clickable, so a view that is
            // already unclickable does not restart the 1000 ms timer.
            if (v != null) {
                v.isClickable = false
            }
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }
        // Without a base activity, the click does nothing.
        fragment.baseActivity?.let {
            if (fragment.binding.recyclerList.isVisible) {
                fragment.hideBanner(fragment.banners?.size?:0)
            }
            AppState.homeRefreshRequired=true
            DeepLinkRouter.handlePaymentSearch(it,
                MenuResponse(searchName = item.name, nameType = item.url, icon =  item.icon
                    , billInfoContract = item.contract)
                , null,autoRun = true)
        }
    }
}
