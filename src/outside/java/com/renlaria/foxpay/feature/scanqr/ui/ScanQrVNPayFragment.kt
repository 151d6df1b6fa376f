/*
 * Sets AppState's current screen from the fragment arguments and launches the VNPayQR scanner on
 * the host activity. The scanner is given the merchant link, Vietnamese language, a custom theme
 * and fonts, and QrPaymentRouter as its callback class. initData observes the tickets result
 * through ResponseObserver 12. A catch-all bus subscription is kept and disposed in onDestroy,
 * which also resets the current screen to null.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.brarador.qr.VNPayQR
import app.pvi.ui.ResponseObserver
import io.reactivex.disposables.Disposable
import app.ui.binding.MainActivityBinding
import app.qrscan.QrPaymentRouter
import app.util2.AppState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ticket.TicketViewModel
import event.EventBus as RxBus

class ScanQrVNPayFragment : BaseFragment() {

    private val viewModel: TicketViewModel by viewModel()

    /**
     * Subscription to [RxBus] events, disposed in [onDestroy]
     */
    lateinit var eventsBusScanQr: Disposable

    override fun initView() {
        // A missing argument bundle or key gives "", so null appears only after onDestroy.
        arguments?.getString("KEY_BUNDLE_SCREEN")?.let { AppState.currentScreen = it }
            ?: run { AppState.currentScreen = "" }

        BaseActivity.runDelayed()

        VNPayQR.newBuilder()
            .setCurrencyType("1")
            .setLinkMerchant(getString(R.string.LINK_MERCHANT_VNPAY_QR))
            .setLanguage("VN")
            .setTheme(R.style.MyCustomQRTheme)
            .setInfCallBack(QrPaymentRouter::class.java)
            .setTypeface("fonts/roboto_regular.ttf")
            .setTypefaceBold("fonts/roboto_bold.ttf")
            .onStart(requireBaseActivity())

        // Any::class matches every event type on the bus; the subscriber ignores the event.
        val clearStackCallback = Any::class.java

        eventsBusScanQr = RxBus.listen(clearStackCallback).subscribe { event ->
        }
    }

    override fun initData() {
        viewModel.ticketsResult.observe(this, ResponseObserver(12, this))
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        return MainActivityBinding.inflate(layoutInflater, container).root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposal runs after super.onDestroy and only when the subscription is still live.
        if (!eventsBusScanQr.isDisposed) {
            eventsBusScanQr.dispose()
        }
        AppState.currentScreen = null
    }

    companion object {

        const val DEFAULT_ZERO = 0
    }
}
