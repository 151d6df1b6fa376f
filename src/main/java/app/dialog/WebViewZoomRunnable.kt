/*
 * Hides a WebView's on-screen zoom buttons. Every branch of the index switch, including negative
 * values and values above 11, performs the same assignment, so index has no effect on the result.
 * Pinch zooming is governed separately by builtInZoomControls, which is left untouched. Because
 * the class is a Runnable, it can be posted to the UI thread, where WebView settings must be
 * changed.
 */
package app.dialog

import android.webkit.WebView

class WebViewZoomRunnable(val webView: WebView, val index : Int) : Runnable {

    override fun run() {
        when (index) {
            0 -> {
                webView.settings.displayZoomControls = false
            }
            1 -> {
                webView.settings.displayZoomControls = false
            }
            2 -> {
                webView.settings.displayZoomControls = false
            }
            3 -> {
                webView.settings.displayZoomControls = false
            }
            4 -> {
                webView.settings.displayZoomControls = false
            }
            5 -> {
                webView.settings.displayZoomControls = false
            }
            6 -> {
                webView.settings.displayZoomControls = false
            }
            7 -> {
                webView.settings.displayZoomControls = false
            }
            8 -> {
                webView.settings.displayZoomControls = false
            }
            9 -> {
                webView.settings.displayZoomControls = false
            }
            10 -> {
                webView.settings.displayZoomControls = false
            }
            11 -> {
                webView.settings.displayZoomControls = false
            }
            else -> {
                webView.settings.displayZoomControls = false
            }
        }
    }
}
