/*
 * Host activity that puts PhoneServiceFragment into its container in initData, passing the
 * intent's extras.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Phone top-up and data packages: hosts PhoneServiceFragment with the launching extras. A
 * transaction under KEY_BUNDLE_DATA (a payment to go on with, or the last number paid for) is read
 * by its tabs; one marked as a data recharge opens on the data tab.
 */
class ZenvaVanActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no extras, an empty Bundle is passed, so the fragment's arguments are never null.
        replaceFragment(PhoneServiceFragment(), intent?.extras ?: Bundle())
    }
}
