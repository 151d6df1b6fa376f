/*
 * Hosts the TV package shop fragment in the main activity layout and passes it the launching
 * intent's extras as its arguments.
 */
package com.renlaria.foxpay.feature.fptplay.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * The TV package partner's shop: hosts FptPlayPaymentFragment with the launching extras (a payment
 * to go on with after a cash in comes under KEY_BUNDLE_DATA).
 */
class FptPlayActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no extras an empty Bundle is passed, so the fragment's arguments are never null.
        replaceFragment(FptPlayPaymentFragment(), intent?.extras ?: Bundle())
    }
}
