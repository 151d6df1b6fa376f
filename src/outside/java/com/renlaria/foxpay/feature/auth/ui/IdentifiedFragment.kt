package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.TicketItemBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import app.util2.BackPressHandler
import app.util.setOnClickListeners

class IdentifiedFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    private lateinit var binding: TicketItemBinding

    /**
     * Views are checked in a fixed order, and id tracks the current lookup so the error names the
     * first missing one.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view = layoutInflater.inflate(R.layout.ui_kyc_lknn, container, false)
        var id = R.id.btnContinue
        val btnContinue = view.findViewById<AppCompatButton>(id)
        if (btnContinue != null) {
            id = R.id.btnLater
            val btnLater = view.findViewById<AppCompatButton>(id)
            if (btnLater != null) {
                id = R.id.imvShield
                val imvShield = view.findViewById<AppCompatImageView>(id)
                if (imvShield != null) {
                    id = R.id.ivStatus
                    val ivStatus = view.findViewById<AppCompatImageView>(id)
                    if (ivStatus != null) {
                        id = R.id.scrollView
                        val scrollView = view.findViewById<NestedScrollView>(id)
                        if (scrollView != null) {
                            id = R.id.tvStatus
                            val tvStatus = view.findViewById<AppCompatTextView>(id)
                            if (tvStatus != null) {
                                id = R.id.txtLKNN
                                val txtLKNN = view.findViewById<AppCompatTextView>(id)
                                if (txtLKNN != null) {
                                    // The root is cast before vlTitle is found and passed twice,
                                    // as the first and the ninth binding argument.
                                    val root = view as ConstraintLayout
                                    id = R.id.vlTitle
                                    val vlTitle = view.findViewById<AppCompatTextView>(id)
                                    if (vlTitle != null) {
                                        binding = TicketItemBinding(
                                            root,
                                            btnContinue,
                                            btnLater,
                                            imvShield,
                                            ivStatus,
                                            scrollView,
                                            tvStatus,
                                            txtLKNN,
                                            root,
                                            vlTitle
                                        )
                                        return binding.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown only when a required view is missing; binding stays uninitialised, so no later
        // method may run.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun initView() {
    }

    /**
     * Listeners are set in initData rather than initView; binding must already be assigned by
     * createContentView.
     */
    override fun initData() {
        setOnClickListeners(this, binding.btnContinue, binding.btnLater)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnContinue -> {
                // Passing false keeps this fragment's activity, so returning from account
                // verification comes back here.
                getBaseActivity()?.openActivity(AuthentAccountActivity::class.java, null, false)
            }
            R.id.btnLater -> {
                // Choosing later opens home with true, leaving the identification prompt behind.
                getBaseActivity()?.openActivity(HomeActivity::class.java, null, true)
            }
        }
    }

    /**
     * Back always opens home and returns true, so the activity's default back never runs from this
     * screen.
     */
    override fun handleBackPressed(): Boolean {
        getBaseActivity()?.openActivity(HomeActivity::class.java, null, true)
        return true
    }
}
