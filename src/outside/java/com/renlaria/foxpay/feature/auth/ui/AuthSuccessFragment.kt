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
import itembindings.MerchantItemBinding

class AuthSuccessFragment : BaseFragment() {

    private lateinit var binding: MerchantItemBinding

    /**
     * Each view is looked up in turn, and id always holds the last one tried, so the exception
     * names the view that is missing.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.ui_auth_successful, container, false)
        var id = R.id.btnInputCode
        val btnInputCode = view.findViewById<AppCompatButton>(id)
        if (btnInputCode != null) {
            id = R.id.imvGotoHome
            val imvGotoHome = view.findViewById<AppCompatTextView>(id)
            if (imvGotoHome != null) {
                id = R.id.imvSuccess
                val imvSuccess = view.findViewById<AppCompatImageView>(id)
                if (imvSuccess != null) {
                    id = R.id.msgRegisterSuccess
                    val msgRegisterSuccess = view.findViewById<AppCompatTextView>(id)
                    if (msgRegisterSuccess != null) {
                        // The root is cast to ConstraintLayout, so the layout's root must stay
                        // that type or inflation fails here.
                        binding = MerchantItemBinding(
                            view as ConstraintLayout,
                            btnInputCode,
                            imvGotoHome,
                            imvSuccess,
                            msgRegisterSuccess,
                            16
                        )
                        return binding.root
                    }
                }
            }
        }
        // Reached only if any required view is absent; the fragment cannot run without a complete
        // binding.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initView() {
        val screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        val isAuthenticated = AppState.isAuthenticated

        // A non-null authState hides the button and is cleared, so the button is hidden only the
        // first time after it is set.
        if (AppState.authState != null) {
            binding.btnInputCode.setGone()
            AppState.authState = null
        } else {
            binding.btnInputCode.visible()
            binding.btnInputCode.setOnClickListener {
                // Passing true to openActivity here matches the other home shortcuts, which finish
                // this screen on leaving.
                requireBaseActivity().openActivity(HomeActivity::class.java, null, true)
            }
        }

        requireBaseActivity().showCastCoinPopup(300)

        // The safe call allows imvGotoHome to be null, though createContentView already required
        // it.
        binding.imvGotoHome?.setOnClickListener {
            requireBaseActivity().openActivity(HomeActivity::class.java, null, true)
        }
    }

    override fun initData() {
    }
}
