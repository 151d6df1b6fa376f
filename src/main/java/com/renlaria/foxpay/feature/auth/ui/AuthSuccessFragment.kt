/*
 * Success screen shown after an auth step. It shows or hides the input-code button depending on a
 * pending AppState.authState and shows a popup through the base activity. Both buttons are wired
 * to AuthSuccessClickListener, and the codes 0 and 1 tell the two apart.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import app.util2.AppState
import app.util.setGone
import app.util.visible
import app.ui.binding.AuthSuccessBinding
import app.auth.callbacks.AuthSuccessClickListener

class AuthSuccessFragment : BaseFragment() {

    private lateinit var binding: AuthSuccessBinding

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = AuthSuccessBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        val screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        val isAuthenticated = AppState.isAuthenticated

        // A pending authState hides the button and is consumed here. The next visit shows the
        // button again unless the state is set anew.
        if (AppState.authState != null) {
            binding.btnInputCode.setGone()
            AppState.authState = null
        } else {
            binding.btnInputCode.visible()
            // Entering a referral code is the next step of registration.
            binding.btnInputCode.setOnClickListener(AuthSuccessClickListener(this, 0))
        }

        requireBaseActivity().showCastCoinPopup(300)

        // imvGotoHome is nullable in the binding, so the listener is set only when the layout has
        // that view.
        binding.imvGotoHome?.setOnClickListener(AuthSuccessClickListener(this, 1))
    }

    override fun initData() {
    }
}
