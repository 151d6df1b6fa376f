/*
 * Builds the home activity's main screen from a ViewPager backed by FragmentListPagerAdapter and a
 * tab bar drawn by BottomMenuBuilder, whose taps go through MainFragmentMenuSelector. initView
 * must run before initData, because the click and page listeners read menuBuilder. Pages change by
 * tab, by the round button, by showPage or by an AppEvent on the event bus, and one page listener
 * repaints the tab icons for all of them. The scan page's gallery result arrives here and is
 * handed on to that page.
 */
package com.renlaria.foxpay.feature.home.ui

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.home.MainFragmentMenuSelector
import app.home.service.BottomMenuBuilder
import app.home.service.FragmentListPagerAdapter
import app.model4.MenuResponse
import callbacks.MultiPermissionListener
import com.brarador.qr.QrImageDecoder
import app.util2.AppEvent
import app.ui.binding.MainFragmentBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import event.EventBus
import io.reactivex.disposables.Disposable

/**
 * The main screen of the home activity: five pages under a bottom tab bar (home, promotions, scan,
 * history, my wallet); the round button over the middle tab opens the scan page.
 */
class MainFragment : BaseFragment() {
    lateinit var binding: MainFragmentBinding
    /**
     * Kept so that onActivityResult can reach the scan page the adapter holds; null until
     * initView.
     */
    var pagerAdapter: FragmentListPagerAdapter? = null
    var menuBuilder: BottomMenuBuilder? = null
    private var eventDisposable: Disposable? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MainFragmentBinding.inflate(inflater, container)
        return binding.root
    }

    override fun initView() {
        val adapter = FragmentListPagerAdapter(childFragmentManager)
        // The order of addFragment gives each page its index, which the PAGE_ constants and the
        // tab menuIds rely on.
        adapter.addFragment(HomeNew())
        adapter.addFragment(PromotionFragment())
        adapter.addFragment(BaseScanQrFragment())
        adapter.addFragment(HistoryFragment())
        adapter.addFragment(MyWalletFragment())
        pagerAdapter = adapter
        binding.viewPager.adapter = adapter
        // Every page stays alive, so switching tabs keeps each page's state.
        binding.viewPager.offscreenPageLimit = adapter.count

        // Each menuId equals the index of the page it opens. The list order must match the pager
        // order, since the tab views and both icon lists are used by the same index.
        val items = arrayListOf(
            MenuResponse(menuId = 0, url = MENU_HOME),
            MenuResponse(menuId = 1, url = MENU_PROMOTION),
            MenuResponse(menuId = 2, url = MENU_SCAN),
            MenuResponse(menuId = 3, url = MENU_HISTORY),
            MenuResponse(menuId = 4, url = MENU_WALLET)
        )
        val builder = BottomMenuBuilder(items)
        // The selector is set before renderItems and gets the same items list the builder draws.
        builder.listener = MainFragmentMenuSelector(this, builder.items)
        builder.renderItems(binding.llTabBar, 0)
        menuBuilder = builder
    }

    override fun initData() {
        binding.imageView.setOnClickListener {
            // Before initView has built the menu, the button does nothing.
            val builder = menuBuilder ?: return@setOnClickListener
            // getOrNull gives a null tab view when the views are not there yet; the scan item is
            // passed either way.
            builder.listener?.selectMenuItem(builder.selectedViews?.getOrNull(PAGE_SCAN), builder.items[PAGE_SCAN])
        }
        // The home's "Ưu đãi" tile and the voucher links (app://menu_voucher) show the promotions page.
        eventDisposable = EventBus.bus.ofType(AppEvent::class.java).subscribe { event ->
            if (event == AppEvent.MENU_VOUCHER) activity?.runOnUiThread { showPage(PAGE_PROMOTION) }
        }
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Keeps the tab bar in step when a page is shown by code rather than by a tab.
                val views = menuBuilder?.selectedViews ?: return
                // The views, lstIconActive and lstIconNormal share one index. For example,
                // showPage(1) marks view 1 selected with its active icon and gives views 0, 2, 3
                // and 4 their normal icons.
                views.forEachIndexed { index, view ->
                    view.isSelected = index == position
                    view.setImageResource(
                        if (index == position) BottomMenuBuilder.lstIconActive[index]
                        else BottomMenuBuilder.lstIconNormal[index]
                    )
                }
            }
        })
    }

    /**
     * The scan page's gallery pick (asked through this fragment, the page's parent): the code in
     * the picked picture is handled as a scanned one, as the QR screen does for its scan page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Nothing happens if the adapter is not built or its scan-page entry is not a
        // BaseScanQrFragment.
        val scan = pagerAdapter?.getItem(PAGE_SCAN) as? BaseScanQrFragment ?: return
        if (requestCode == MultiPermissionListener.REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            scan.codeScanner?.stop()
            // The picked picture's Uri is used, or the page's qrUri when the result carries no
            // data.
            scan.requestQrDetail(QrImageDecoder.getInstance().decodeQrFromUri(scan.context, data?.data ?: scan.qrUri))
        }
    }

    override fun onDestroy() {
        // Disposed before super, so no later MENU_VOUCHER event reaches showPage and its binding.
        eventDisposable?.dispose()
        super.onDestroy()
    }

    /** Shows the page of the given tab (0 home to 4 my wallet). */
    fun showPage(page: Int) {
        // Setting currentItem fires onPageSelected, which brings the tab bar in step.
        binding.viewPager.currentItem = page
    }

    companion object {
        const val PAGE_HOME = 0
        const val PAGE_PROMOTION = 1
        const val PAGE_SCAN = 2
        const val MENU_HOME = "com.example.app://home"
        const val MENU_PROMOTION = "com.example.app://promotion"
        const val MENU_SCAN = "com.example.app://scan_qr"
        const val MENU_HISTORY = "com.example.app://history"
        const val MENU_WALLET = "com.example.app://my_wallet"
    }
}
