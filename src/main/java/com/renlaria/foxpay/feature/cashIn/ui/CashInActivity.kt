/*
 * Chooses one fragment for R.id.container from the launching intent. The KEY_BUNDLE_SCREEN extra
 * picks the result screen or the form. The KEY_BUNDLE_DATA parcelable is passed to either one
 * under the same key.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding

/**
 * Hosts the cash-in form, or the transaction result screen when the launching intent asks for it,
 * in R.id.container. The home menu (screen code 1) and the top-up dialogs open it.
 */
class CashInActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setLightStatusBar()
        // Without the extra, null is stored under the key, so either fragment still receives a
        // Bundle, just without data.
        val data = intent?.getParcelableExtra<Parcelable>("KEY_BUNDLE_DATA")
        val bundle = Bundle().apply {
            putParcelable("KEY_BUNDLE_DATA", data)
        }
        if (intent?.getStringExtra("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_RESULT_TRANS") {
            replaceFragmentInContainer(TransactionResultFragment.newInstance(bundle), null, R.id.container)
        } else {
            // The form reads the transaction info (a top-up started from another payment) from
            // the same KEY_BUNDLE_DATA key.
            val fragment = CashInFragment()
            fragment.arguments = bundle
            replaceFragmentInContainer(fragment, null, R.id.container)
        }
    }
}
