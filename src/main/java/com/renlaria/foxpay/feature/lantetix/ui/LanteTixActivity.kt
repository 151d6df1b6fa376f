/*
 * Host activity that picks its first fragment from the "KEY_BUNDLE_SCREEN" string extra and hands
 * all of the intent's extras on to that fragment.
 */
package com.renlaria.foxpay.feature.lantetix.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding

class LanteTixActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {

    }

    override fun initData(savedInstanceState: Bundle?) {
        // A missing intent, missing extras or an unknown value all fall through to the dashboard
        // fragment.
        when (intent?.extras?.getString("KEY_BUNDLE_SCREEN")) {
            "TYPE_SCREEN_SOFT_OTP" -> {
                replaceFragment(TypeLanteTixFragment(), bundle = intent?.extras)
            }
            "TYPE_SCREEN_ACTIVE_OTP" -> {
                replaceFragment(ActivationLanteTixFragment(), bundle = intent?.extras)
            }
            "TYPE_SCREEN_GUIDE_SOFT_OTP" -> {
                replaceFragment(GuideLanteTixFragment(), bundle = intent?.extras)
            }
            else -> replaceFragment(DashboardLanteTixFragment(), bundle = intent?.extras)
        }
    }
}
