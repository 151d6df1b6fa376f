/*
 * Hosts the cash-out flow in one container: it reads a screen key from the launching intent and
 * shows either the transaction result screen, handed the intent's data parcelable, or the cash-out
 * entry form.
 */
package com.renlaria.foxpay.feature.cashout.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import app.ui.binding.MainActivityBinding

class CashOutActivity : BaseActivity() {

    override fun inflateLayout(): View {
        val binding = MainActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        setLightStatusBar()
        // Only this exact key value picks the result screen; a null intent, a missing extra or any
        // other value falls through to the cash-out form.
        if (intent?.getStringExtra("KEY_BUNDLE_SCREEN") == "TYPE_SCREEN_RESULT_TRANS") {
            val dataBundle = Bundle().apply {
                putParcelable("KEY_BUNDLE_DATA",
                    intent?.getParcelableExtra<Parcelable>("KEY_BUNDLE_DATA")
                )
            }
            replaceFragmentInContainer(TransactionResultFragment.newInstance(dataBundle), null, R.id.container)
        } else
        replaceFragmentInContainer(CashOutFragment.newInstance(), null, R.id.container)
    }
}
