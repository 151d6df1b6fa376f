/*
 * Receives messages from the page's JavaScript, parses them as a DataEnvelope, stores the result
 * on the fragment and forwards it to the request view model.
 */
package app.payment.ui

import android.webkit.JavascriptInterface
import app.ticket.model.DataEnvelope
import com.google.gson.Gson

class JsMessageBridge(private val showMessageInNative: BridgeCallback) {
    @JavascriptInterface
    fun showMessageInNative(message: String) {
        val data = Gson().d(DataEnvelope::class.java, message) as DataEnvelope?
        val fragment = (showMessageInNative as ItemAdapter).fragment
        fragment.cardData = data
        val viewModel = fragment.requestViewModel
        viewModel.sendWebMessage(fragment.cardData)
    }
}
