/*
 * The slider reports only a position, which indexes home.serviceList; the banner's URL and name go
 * to DeepLinkRouter as an ActionLink.
 */
package app.home

import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.renlaria.foxpay.feature.home.ui.HomeNew

/** Opens the service behind the tapped banner of the home page's slider. */
class BannerClickListener(private val home: HomeNew) : ItemClickListener {
    override fun onItemSelected(position: Int) {
        // An out-of-range position or an empty URL ends the tap without routing.
        val banner = home.serviceList.getOrNull(position) ?: return
        val url = banner.getUrl()
        if (url.isNullOrEmpty()) return
        DeepLinkRouter.open(home.baseActivity, ActionLink(url, banner.getName()), null)
    }
}
