/*
 * Hosts WebInAppFragment in a bare activity and hands it the launching intent's extras as its
 * arguments.
 */
package com.renlaria.foxpay.feature.moveek.ui

import android.os.Bundle
import android.view.View
import app.model2.TransactionInfo
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment

/**
 * Movie and event tickets: the ticket partner's pages in the app (WebInAppFragment, screen 211).
 * Opened again from a payment's result with the transaction in KEY_BUNDLE_DATA, the page goes on
 * with it under KEY_BUNDLE_DATA_CASH_IN.
 */
class MoVeekActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // With no intent or no extras an empty bundle is used, so the fragment always receives
        // arguments.
        val bundle = intent?.extras ?: Bundle()
        val transaction = intent?.getParcelableExtra<TransactionInfo>("KEY_BUNDLE_DATA")
        // The ?. call and == true let a missing transaction, or one not flagged isMoveek, pass the
        // extras through unchanged.
        if (transaction?.isMoveek == true) {
            bundle.putParcelable("KEY_BUNDLE_DATA_CASH_IN", transaction)
        }
        replaceFragment(WebInAppFragment(), bundle)
    }
}
