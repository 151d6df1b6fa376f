/*
 * Full-screen, cancellable dialog that shows the privacy policy page in a WebView. onCreate sets
 * up the window, inflates the binding and configures the WebView before loading the page.
 * PolicyWebViewClient keeps links inside the view and drives the loading spinner through this
 * dialog's binding, so binding must be set before the first load starts.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebSettings
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogShowPolicyContactsBinding

class PolicyDialog(val mContext: Context) : Dialog(mContext, R.style.AlertDialogStyleFullScreen) {

    /**
     * Set in onCreate; PolicyWebViewClient reads it, so it is not ready before the dialog is
     * created.
     */
    lateinit var binding: DialogShowPolicyContactsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.color_transparency)))
        setCancelable(true)

        binding = DialogShowPolicyContactsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.webViewPolicyContact.webViewClient = PolicyWebViewClient(this)
        binding.webViewPolicyContact.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        binding.webViewPolicyContact.settings.javaScriptEnabled = true
        binding.webViewPolicyContact.settings.domStorageEnabled = true
        binding.webViewPolicyContact.settings.setSupportZoom(true) // Zoom
        binding.webViewPolicyContact.settings.builtInZoomControls = true
        // Pinch zoom stays, without the on-screen zoom buttons over the page.
        binding.webViewPolicyContact.settings.displayZoomControls = false
        // Overview mode together with a wide viewport fits a wide page to the screen width on
        // first load.
        binding.webViewPolicyContact.settings.loadWithOverviewMode = true
        binding.webViewPolicyContact.settings.useWideViewPort = true

        // Scrollbars are drawn over the content and stay visible instead of fading.
        binding.webViewPolicyContact.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        binding.webViewPolicyContact.isScrollbarFadingEnabled = false

        // The policy page comes from the content server, so it needs network access to show.
        binding.webViewPolicyContact.loadUrl(context.getString(R.string.BASE_URL_API_CONTENT) + "/article/detail/privacy-policy")

        binding.imvCloseDialog.setOnClickListener {
            dismiss()
        }
    }

    override fun onStop() {
        super.onStop()
        // Sets the window back to fill the screen in both directions each time the dialog stops.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
