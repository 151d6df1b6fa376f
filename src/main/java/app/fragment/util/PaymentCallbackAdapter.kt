/*
 * Implements PaymentListener by returning the WebViewGatewayFragment given at construction; it
 * holds no other state and never changes that reference.
 */
package app.fragment.util

import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment

/**
 * Hands the gateway page's messages to the gateway screen that shows the page.
 */
class PaymentCallbackAdapter(private val fragment: WebViewGatewayFragment) : PaymentListener {
    override fun getFragment(): WebViewGatewayFragment = fragment
}
