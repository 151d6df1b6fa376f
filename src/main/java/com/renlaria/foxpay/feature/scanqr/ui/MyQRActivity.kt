/*
 * Shows MyQRFragment in an activity whose content is the inflated main layout, with no view setup
 * of its own.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

class MyQRActivity : BaseActivity() {
    override fun initData(savedInstanceState: Bundle?) {
       // Ignores savedInstanceState, so recreation also passes a fresh fragment.
       replaceFragment(MyQRFragment(), null)
    }

    override fun initViews() {

    }

    override fun inflateLayout(): View {
        val binding = MainActivityBinding.inflate(layoutInflater)
        return binding.root
    }
}
