/*
 * Sends the single launch extra to one of two loan screens in the shared main layout: a non-empty
 * id replaces the content with that loan's detail, and anything else sets or clears the kept scan
 * and shows the providers with the original extras.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.os.Bundle
import android.view.View
import app.qrscan.ScanQrResponse
import app.ui.binding.MainActivityBinding
import app.util2.AppState
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Hosts the loan screens. A loan id (a String under "KEY_BUNDLE_DATA", sent from history,
 * results and links) opens that loan's detail; a scanned lending QR code (a ScanQrResponse under
 * the same key) is kept in AppState.scanQrResponse and leads to the providers like the menu does,
 * so the loan is made for the scanned order.
 */
class LendingActivity : BaseActivity() {

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        val extras = intent?.extras
        // A ScanQrResponse or any other non-String value casts to null here, so it takes the else
        // branch, and so does an empty id.
        val lendingId = extras?.get("KEY_BUNDLE_DATA") as? String
        if (!lendingId.isNullOrEmpty()) {
            val bundle = Bundle()
            bundle.putString("KEY_BUNDLE_DATA_LENDING", lendingId)
            replaceFragment(ManageLendingDetail(), bundle)
        } else {
            // A menu entry brings no QR code, so a code kept from an earlier scan is dropped.
            AppState.scanQrResponse = extras?.get("KEY_BUNDLE_DATA") as? ScanQrResponse
            replaceFragment(LoanFragment(), extras)
        }
    }
}
