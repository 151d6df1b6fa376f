/*
 * Always starts ChooseBankLinkFragment in R.id.container. It marks the screen as
 * TYPE_SCREEN_ACCOUNT_PAYMENT and moves the intent's KEY_BUNDLE_DATA string to KEY_BUNDLE_DATA_ID.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding

/**
 * Opened by the "app://add_source_card/<id>" deep link to add a money source: it shows the bank
 * chooser for linking, and hands the linked bank back to the caller (request code 1012).
 */
class InputInforBankActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setLightStatusBar()
        val bundle = Bundle().apply {
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACCOUNT_PAYMENT")
            // The id carried by the deep link, kept for the screens that follow.
            putString("KEY_BUNDLE_DATA_ID", intent?.getStringExtra("KEY_BUNDLE_DATA"))
        }
        val fragment = ChooseBankLinkFragment.createInstance()
        // Setting arguments replaces any that createInstance may have set, so only the two keys
        // built here reach the fragment.
        fragment.arguments = bundle
        replaceFragmentInContainer(fragment, null, R.id.container)
    }
}
