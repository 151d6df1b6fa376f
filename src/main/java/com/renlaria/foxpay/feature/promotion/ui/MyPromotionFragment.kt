/*
 * Keeps the user's voucher list current: getMyVouchers runs once when initData starts, on each
 * pull to refresh and on every REFRESH_MY_VOUCHER event from the app-wide EventBus. The answers
 * come back on VoucherViewModel's LiveData and are handled by PromotionResultObserver. The bus
 * subscription is held from initData until onDestroy disposes it.
 */
package com.renlaria.foxpay.feature.promotion.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.promotion.MyPromotionAdapter
import app.ui.binding.MyPromotionBinding
import app.util2.AppEvent
import app.voucher.viewmodel2.VoucherViewModel
import callback.MyPromotionPresenter
import callback.PromotionResultObserver
import com.renlaria.foxpay.feature.base.BaseFragment
import event.EventBus
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The my promotions tab of the promotions screen: the vouchers the user has received, with pull
 * to refresh; the search text of the screen filters them (SearchFilter, filter 7), asking the
 * server when nothing here matches. Answers go to PromotionResultObserver (0 my vouchers,
 * 1 search).
 */
class MyPromotionFragment : BaseFragment() {

    /**
     * Held as the Lazy itself, so every use reads it through value.
     */
    val viewModel = viewModel<VoucherViewModel>()
    lateinit var binding: MyPromotionBinding
    var adapter: MyPromotionAdapter? = null
    private var refreshEvents: Disposable? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MyPromotionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        adapter = MyPromotionAdapter(requireBaseActivity(), ArrayList(), MyPromotionPresenter(this))
        binding.rvPromotion.layoutManager = LinearLayoutManager(requireContext())
        binding.rvPromotion.adapter = adapter
        binding.sixthView.setOnRefreshListener { refreshPromotions() }
    }

    override fun initData() {
        viewModel.value.myVoucherResponse.observe(this, PromotionResultObserver(this, 0))
        viewModel.value.searchResponse.observe(this, PromotionResultObserver(this, 1))
        refreshEvents = EventBus.listen(AppEvent::class.java).subscribe { event ->
            if (event == AppEvent.REFRESH_MY_VOUCHER) {
                // The reload runs on the UI thread whatever thread delivers the event; with no
                // activity attached, the event is dropped.
                activity?.runOnUiThread { refreshPromotions() }
            }
        }
        binding.fourthView.visibility = View.VISIBLE
        refreshPromotions()
    }

    /** Loads the user's vouchers again. */
    fun refreshPromotions() {
        // Without a base activity the call returns and no request is sent.
        val activity = baseActivity ?: return
        viewModel.value.getMyVouchers(activity, null)
    }

    override fun onDestroy() {
        // Disposed before super, so no refresh event reaches a destroyed fragment.
        refreshEvents?.dispose()
        super.onDestroy()
    }
}
