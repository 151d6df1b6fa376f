package com.renlaria.foxpay.feature.torvodor.ui

import android.os.Bundle
import android.view.View
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import app.ui.binding.MainActivityBinding
import app.model2.TransactionInfo
import app.util2.AppState

class TorvoDorActivity : BaseActivity() {
    var bundleData: TransactionInfo? = null

    override fun initData(savedInstanceState: Bundle?) {
        bundleData = intent?.getParcelableExtra("KEY_BUNDLE_DATA")
        // A TorvoDor transaction opens the web fragment with the whole transaction passed under the
        // cash-in key; any other intent, including one with no transaction, opens the intro screen
        // instead.
        if (bundleData?.isTorvoDor == true) {
            val bundle = Bundle()
            bundle.putParcelable(
                "KEY_BUNDLE_DATA_CASH_IN",
                bundleData
            )
            replaceFragment(WebInAppFragment(), bundle = bundle)
        } else {
            // Stored globally before the intro fragment is created, because that fragment receives
            // no bundle of its own.
            AppState.torvodorId = intent?.getStringExtra("KEY_BUNDLE_DATA_ID")
            replaceFragment(IntroCoachTicketFragment(), bundle = null)
        }
    }

    override fun initViews() {}

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }
}
