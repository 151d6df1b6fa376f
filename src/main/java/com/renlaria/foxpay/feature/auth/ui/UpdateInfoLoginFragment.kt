/*
 * Shows a message built from the phone number in the arguments and, on Continue, opens
 * ChangePasswordV2Fragment. initData copies the phone and action arguments into fields, and
 * onClick later puts them into the next screen's bundle, so initData must run before a click. The
 * phone is formatted into msg_update_1 and rendered as HTML.
 */
package com.renlaria.foxpay.feature.auth.ui

import app.ui.binding.UpdateInfoBinding
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util2.BackPressHandler
import app.util.ViewUtils

/**
 * update khi login
 */
class UpdateInfoLoginFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: UpdateInfoBinding
    /**
     * Null when the argument is absent, in which case initData leaves the message text untouched.
     */
    var phone: String? = null
    var action: String? = null

    override fun initData() {
        phone = arguments?.getString("KEY_BUNDLE_PHONE")
        action = arguments?.getString("KEY_BUNDLE_ACTION")

        phone?.let {
            val txtMsg2: TextView = binding.txtMsg2
            val html = getString(R.string.msg_update_1, it)
            // API 24 and above pass the compact mode. Below 24 the call is the older
            // single-argument Html.fromHtml.
            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(html)
            }
            txtMsg2.text = spanned
        }
    }

    override fun initView() {
        ViewUtils.setClickListeners(this, binding.btnContinue)
    }

    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        // Returning true reports the back press as handled after delegating to popBackOrFinish.
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnContinue -> {
                // The next screen always receives KEY_BUNDLE_SCREEN set to "new_pass" and the
                // phone, which may be null.
                val bundle: Bundle = bundleOf("KEY_BUNDLE_SCREEN" to "new_pass")
                bundle.putString("KEY_BUNDLE_PHONE", phone)
                // Only these two action values pass on the action and this fragment's
                // KEY_BUNDLE_DATA argument. For any other action, including null, the bundle
                // leaves both keys out.
                if (action == "require_new_password" || action == "update_require_new_password") {
                    bundle.putString("KEY_BUNDLE_ACTION", action)
                    bundle.putString("KEY_BUNDLE_DATA", arguments?.getString("KEY_BUNDLE_DATA"))
                }
                addFragment(ChangePasswordV2Fragment(), bundle)
            }
        }
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        // Passing false inflates with the container's layout params but does not attach the view,
        // since the fragment adds the returned root itself.
        binding = UpdateInfoBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }
}
