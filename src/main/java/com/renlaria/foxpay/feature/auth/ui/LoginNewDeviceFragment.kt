/*
 * Decides how a sign-in from a new device continues. newInstance stores one Boolean in the
 * arguments, and initView reads it back into isC06Verified to pick the description text. onClick
 * uses the same flag to either replace this screen with KycVerifyFragment or start
 * AuthentAccountActivity. Back, from the toolbar icon or the system, clears the stored access
 * token and replaces this screen with InputPhoneFragment.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.ui.binding.LoginNewDeviceBinding
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity

/**
 * Shown when the server asks for identity verification because the account signs in from a new
 * device. An identity already checked against the national register (C06) is confirmed with a face
 * video (KycVerifyFragment); otherwise the full identity verification opens.
 */
class LoginNewDeviceFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: LoginNewDeviceBinding
    var isC06Verified = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LoginNewDeviceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Without arguments, as for a fragment not built by newInstance, the flag stays false, so
        // both the description and the Continue button take the full verification path.
        isC06Verified = arguments?.getBoolean(KEY_C06_VERIFIED) ?: false
        binding.toolbar.titleText.text = getString(R.string.txt_login_new_device_title)
        binding.vlTitle.text = getString(R.string.txt_login_new_device)
        binding.vlDescription.text = getString(
            if (isC06Verified) R.string.msg_login_new_device_face else R.string.msg_login_new_device_kyc
        )
    }

    override fun initData() {
        binding.toolbar.leftIcon.setOnClickListener(this)
        binding.btnContinue.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> onBackPressed()
            R.id.btnContinue -> {
                if (isC06Verified) {
                    replaceFragment(KycVerifyFragment(), null)
                } else {
                    // Unlike the face path, this does not replace the fragment; it starts
                    // AuthentAccountActivity with KEY_BUNDLE_SCREEN naming this new-device flow.
                    baseActivity?.openActivity(
                        AuthentAccountActivity::class.java,
                        bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_LOGIN_NEW_DEVICE"),
                        false
                    )
                }
            }
        }
    }

    /** Going back returns to the password screen; the session of this sign-in is not kept. */
    override fun onBackPressed(): Boolean {
        // The token is overwritten with an empty string before InputPhoneFragment replaces this
        // screen. Returning true reports the back press as handled.
        sharedPreferences.saveAccessToken("")
        replaceFragment(InputPhoneFragment(), null)
        return true
    }

    companion object {
        const val KEY_C06_VERIFIED = "KEY_BUNDLE_C06_VERIFIED"

        fun newInstance(isC06Verified: Boolean?): LoginNewDeviceFragment {
            val fragment = LoginNewDeviceFragment()
            // A null argument is stored as false, so newInstance(null) behaves like an unverified
            // identity.
            fragment.arguments = Bundle().apply { putBoolean(KEY_C06_VERIFIED, isC06Verified == true) }
            return fragment
        }
    }
}
