/*
 * Shows LixiScanFragment as its only content and passes on the KEY_BUNDLE_SCREEN intent extra as a
 * fragment argument. It finishes when any AppEvent is published on the event bus or when request
 * 258 returns RESULT_CANCELED. onDestroy releases the bus subscription.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import event.EventBus
import com.renlaria.foxpay.feature.base.BaseActivity
import app.ui.binding.MainActivityBinding
import io.reactivex.disposables.Disposable
import app.util2.AppEvent

class ScanLixiActivity : BaseActivity() {
    /**
     * Set in initData; onDestroy reads it, so reaching onDestroy without initData having run
     * throws.
     */
    private lateinit var eventsBusDisposable: Disposable

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun inflateLayout(): View {
        return MainActivityBinding.inflate(layoutInflater).root
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Close this screen when a finish event arrives on the event bus
        eventsBusDisposable = EventBus.observe(AppEvent::class.java).subscribe {
            finish()
        }
        val bundleScanQrCode = Bundle()
        bundleScanQrCode.putString(
            "KEY_BUNDLE_SCREEN",
            intent.getStringExtra("KEY_BUNDLE_SCREEN")
        )
        replaceFragment(
            LixiScanFragment(),
            bundle = bundleScanQrCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // super runs first; of all results, only a cancelled request 258 is acted on here.
        if (requestCode == 258 && resultCode == RESULT_CANCELED) {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }
}
