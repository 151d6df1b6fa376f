/*
 * Shows either the bank-link web view, for launches marked as coming from a notification, or the
 * linked-bank list. The choice is made once in initData from the KEY_BUNDLE_SCREEN extra.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.os.Bundle
import android.view.View

import com.renlaria.foxpay.feature.base.BaseActivity

import app.ui.binding.MainActivityBinding

class ManageAccountActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initData(savedInstanceState: Bundle?) {
        val type = intent?.getStringExtra("KEY_BUNDLE_SCREEN")
        if (type == "TYPE_SCREEN_FROM_NOTIFY") {
            val bundle = Bundle()
            // The notification's KEY_BUNDLE_DATA extra becomes the web view's KEY_URL, or null if
            // it is absent.
            bundle.putString("KEY_URL", intent?.getStringExtra("KEY_BUNDLE_DATA"))
            replaceFragment(LinkBankWebviewFragment(), bundle)
        } else {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ACCOUNT_PAYMENT")
            replaceFragment(BankLinkedFragment(), bundle)
        }
    }

    override fun initViews() {
    }

}
