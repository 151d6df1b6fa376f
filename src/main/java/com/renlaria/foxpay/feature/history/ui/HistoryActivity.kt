/*
 * Opens either the history list or one transaction's detail, depending on whether a transaction id
 * was passed.
 */
package com.renlaria.foxpay.feature.history.ui

import android.os.Bundle
import android.view.View
import app.ui.binding.MainActivityBinding
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the transaction history. With a transaction id in KEY_BUNDLE_DATA (links to one
 * transaction) the details of that transaction open directly, with KEY_BUNDLE_TYPE_DETAIL as the
 * detail type; otherwise the history list opens.
 */
class HistoryActivity : BaseActivity() {

    override fun initData(savedInstanceState: Bundle?) {
        // After recreation, the fragment manager restores the fragment already shown, so no new
        // one is added.
        if (savedInstanceState != null) return
        val transactionId = intent?.getStringExtra("KEY_BUNDLE_DATA")
        if (transactionId.isNullOrEmpty()) {
            replaceFragment(HistoryFragment(), intent?.extras)
        } else {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_DATA", transactionId)
            // The detail type moves to KEY_BUNDLE_SCREEN, the same key the list uses for the type
            // when it opens a detail, and defaults to 0 when absent.
            bundle.putInt("KEY_BUNDLE_SCREEN", intent?.getIntExtra("KEY_BUNDLE_TYPE_DETAIL", 0) ?: 0)
            replaceFragment(HistoryDetailFragment(), bundle)
        }
    }

    override fun initViews() {
        setLightStatusBar()
    }

    override fun inflateLayout(): View = MainActivityBinding.inflate(layoutInflater).root
}
