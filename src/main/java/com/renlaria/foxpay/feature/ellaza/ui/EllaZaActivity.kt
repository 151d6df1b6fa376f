/*
 * Hosts the account-opening flow by inflating the shared main layout and placing an
 * OpenTpbFragment that receives the launching intent's extras as its arguments.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

class EllaZaActivity : BaseActivity() {

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        replaceFragment(OpenTpbFragment().apply { intent?.extras?.let { arguments = it } }, null)
    }

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }
}
