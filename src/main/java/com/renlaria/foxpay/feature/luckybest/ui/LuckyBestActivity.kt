/*
 * Opens WebInAppFragment in the shared main layout with the launch extras as its arguments. When
 * the transaction belongs to this shop, it is also added under a second key.
 */
package com.renlaria.foxpay.feature.luckybest.ui

import android.os.Bundle
import android.view.View
import app.model2.TransactionInfo
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment

/**
 * The partner shop of service 178, shown as a web page in the app. It is opened from its link
 * ("web_in_app/luckybest.vn", the link's bundle as extras) and again from a payment's result with
 * the transaction in KEY_BUNDLE_DATA, which the page goes on with under KEY_BUNDLE_DATA_CASH_IN.
 */
class LuckyBestActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Without extras a new empty Bundle is passed, so the fragment always gets arguments.
        val bundle = intent?.extras ?: Bundle()
        val transaction = intent?.getParcelableExtra<TransactionInfo>("KEY_BUNDLE_DATA")
        // A null transaction or one with isLuckyBest false adds nothing, and the extras go on as
        // they came.
        if (transaction?.isLuckyBest == true) {
            bundle.putParcelable("KEY_BUNDLE_DATA_CASH_IN", transaction)
        }
        replaceFragment(WebInAppFragment(), bundle)
    }
}
