/*
 * Hosts the support screens and picks the first fragment from the launch intent. A HistoryElement
 * extra, or the support-history screen type, opens SupportFragment. Any other launch opens
 * SupportCustomerFragment. In both cases the intent's extras are handed to the chosen fragment.
 */
package com.renlaria.foxpay.feature.support.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import app.history.HistoryElement

class SupportActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val element = intent?.getParcelableExtra<HistoryElement>("KEY_BUNDLE_DATA")
        val type = intent?.getStringExtra("KEY_BUNDLE_SCREEN")

        if (element != null || type == "TYPE_SCREEN_SUPPORT_HISTORY") {
            replaceFragment(SupportFragment(), intent.extras)
        } else {
            replaceFragment(SupportCustomerFragment(), intent.extras)
        }
    }

}
