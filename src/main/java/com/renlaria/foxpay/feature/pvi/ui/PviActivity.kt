/*
 * Inflates the shared main activity layout and, in initData, puts PviFragment into it with the
 * intent's extras as its arguments; initViews has nothing to set up.
 */
package com.renlaria.foxpay.feature.pvi.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the insurance purchase, starting at PviFragment with the intent's extras.
 */
class PviActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(PviFragment(), intent?.extras)
    }
}
