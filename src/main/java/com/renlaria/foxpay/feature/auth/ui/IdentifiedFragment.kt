/*
 * Screen offering the next step after identification. Continue opens AuthentAccountActivity, while
 * Later and the back button both open HomeActivity with true as the last argument. Clicks are
 * routed by view id through this fragment's own onClick, registered in initData.
 */
package com.renlaria.foxpay.feature.auth.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import app.ui.binding.IdentifiedBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import app.util2.BackPressHandler
import app.util.ViewUtils

class IdentifiedFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    private lateinit var binding: IdentifiedBinding

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = IdentifiedBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
    }

    override fun initData() {
        // Both buttons share this fragment's onClick, which tells them apart by view id.
        ViewUtils.setOnClickListeners(this, binding.btnContinue, binding.btnLater)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnContinue -> {
                // Passes false as the last argument, unlike both Home paths, which pass true.
                baseActivity?.openActivity(AuthentAccountActivity::class.java, null, false)
            }
            R.id.btnLater -> {
                baseActivity?.openActivity(HomeActivity::class.java, null, true)
            }
        }
    }

    /**
     * Opens Home and returns true, reporting the back press as handled.
     */
    override fun handleBackPressed(): Boolean {
        baseActivity?.openActivity(HomeActivity::class.java, null, true)
        return true
    }
}
