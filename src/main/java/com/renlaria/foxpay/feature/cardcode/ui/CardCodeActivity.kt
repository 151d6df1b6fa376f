/*
 * Hosts the card-code flow by inflating MainActivityBinding as its layout. In initData it passes
 * the intent's extras to a MobileCardCodeFragment and shows that fragment through replaceFragment,
 * while initViews does nothing.
 */
package com.renlaria.foxpay.feature.cardcode.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

class CardCodeActivity : BaseActivity() {
    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {

    }

    override fun initData(bundle: Bundle?) {
        val bundleExtra = intent?.extras
        val homeFragment =
            MobileCardCodeFragment.newInstance(bundleExtra)
        replaceFragment(homeFragment, null)
    }
}
