/*
 * Shows a full-screen notice styled as a snackbar, with an icon and HTML-formatted text, which
 * closes on a tap. The two-argument constructor stores the message and icon in fields, and onStart
 * applies them to the binding that onCreateView built. The no-argument constructor leaves both
 * fields unset, so the layout's own icon and text stay.
 */
package com.renlaria.foxpay.common.dialog

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import views.ViewFinder
import com.renlaria.foxpay.R
import app.ui.binding.DialogShowNotifyAsSnackBarBinding

class DlShowNotifyAsSnackBar : DialogFragment {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DialogShowNotifyAsSnackBarBinding
    /**
     * 0 means no icon was given, and the drawable from the layout is kept.
     */
    private var resIcon: Int = 0
    /**
     * null leaves the text from the layout in place.
     */
    private var msgContent: String? = null

    constructor()

    constructor(msgContent: String, resIcon: Int) {
        this.msgContent = msgContent
        this.resIcon = resIcon
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenSnackBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_show_notify_as_snack_bar, container, false)
        // Each lookup records its id so a missing view can be reported by name
        var id = R.id.imvNotifyStatus
        val imvNotifyStatus = ViewFinder.findChildViewById(view, R.id.imvNotifyStatus) as AppCompatImageView?
        if (imvNotifyStatus != null) {
            id = R.id.txtContentNotify
            val txtContentNotify = ViewFinder.findChildViewById(view, R.id.txtContentNotify) as AppCompatTextView?
            if (txtContentNotify != null) {
                // The layout's root must be a FrameLayout, and the binding is assigned only when
                // both views are found.
                val rootLayout = view as FrameLayout
                binding = DialogShowNotifyAsSnackBarBinding(rootLayout, imvNotifyStatus, txtContentNotify)
                return binding.root
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        if (resIcon != 0) binding.imvNotifyStatus.setImageResource(resIcon)
        msgContent?.let {
            // From API 24 the two-argument fromHtml is used in compact mode, which separates block
            // elements with single line breaks. Older versions have only the one-argument form.
            binding.txtContentNotify.text = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(
                    it, Html.FROM_HTML_MODE_COMPACT
                )
                else -> Html.fromHtml(it)
            }
        }
        // A tap anywhere on the root frame closes the notice.
        binding.root.setOnClickListener { dismiss() }
    }
}
