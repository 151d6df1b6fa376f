/*
 * Shows a full-screen, untitled dialog telling the user there is no internet connection. onCreate
 * sets the style before any view is built, onCreateView inflates the layout, and onStart adds a
 * leading fail icon to the message. A tap anywhere on the dialog closes it.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogNoInternetBinding
import app.util2.PreferenceStore

class DlNoInternet : DialogFragment {

    private lateinit var binding: DialogNoInternetBinding
    private lateinit var mContext: Context

    /**
     * A no-argument constructor lets the framework re-create the fragment. In that case mContext
     * is never set, so onStart uses the fragment's own context.
     */
    constructor() : super()

    constructor(context: Context) : super() {
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here in onCreate, before the dialog and its views are created,
        // or it does not apply.
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogNoInternetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The listener is on the root view, so a tap anywhere on the full-screen layout dismisses
        // the dialog.
        binding.root.setOnClickListener { dismiss() }
        val preferenceStore = PreferenceStore(requireContext())
        // The icon is placed only in the start slot; the zeros leave top, end and bottom empty.
        binding.txtNoInternet.setCompoundDrawablesWithIntrinsicBounds(
            R.mipmap.ic_fail_light,
            0,
            0,
            0
        )

    }
}
