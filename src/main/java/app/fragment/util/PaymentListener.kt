/*
 * Its only method returns the WebViewGatewayFragment, which is how the bridge reaches that screen.
 */
package app.fragment.util

/**
 * What the gateway page's JavaScript bridge reports to: the screen that opened the page.
 */
interface PaymentListener {
    fun getFragment(): com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
}
