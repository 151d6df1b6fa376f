/*
 * Hosts two notification tabs, personal and all, in a ViewPager tied to a TabLayout, with a
 * toolbar button that asks the view model to mark everything read. initView builds the adapter,
 * gives each tab a custom view and starts the shimmer placeholder. initListener wires the toolbar
 * clicks, tab selection and the view model's result. A successful mark-all-read publishes
 * UPDATE_STATUS_NOTIFICATION on the event bus, while a failure shows its message.
 * hideShimmerLoading, not called within this class, stops the placeholder and reveals
 * ctrNotification.
 */
package com.renlaria.foxpay.feature.notification.ui

import app.foxpay.core.constant.RxEvent.UPDATE_STATUS_NOTIFICATION
import app.foxpay.core.ui.base.BaseActivity
import app.foxpay.core.ui.common.adapter.NotificationPagerAdapter
import app.foxpay.core.ui.data.model.NotificationData
import app.foxpay.core.ui.notification.fragment.AllNotificationFragment
import app.foxpay.core.ui.notification.fragment.PersonalNotificationFragment
import app.foxpay.core.ui.notification.request.MarkAllReadRequest
import app.foxpay.core.ui.notification.viewmodel.NotificationViewModel
import event.EventBus as RxBus

import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer

import com.renlaria.foxpay.R
import com.google.android.material.tabs.TabLayout

import app.util.gone
import app.util.invisible
import app.util.visible

import kotlinx.android.synthetic.main.ui_notification_activity.*

import org.koin.androidx.viewmodel.ext.android.getViewModel

class NotificaionActivity : BaseActivity() {

    /**
     * Cleared the first time the second tab is selected, so that tab's mark-unread button is
     * hidden only once.
     */
    private var shouldMarkUnread = true

    private var pagerAdapter: NotificationPagerAdapter? = null
    /**
     * NONE means the view model is created on first use with no locking, so it must first be
     * touched from a single thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { getViewModel<NotificationViewModel>(NotificationViewModel::class) }

    override fun getLayoutId(): Int {
        return R.layout.ui_notification_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        vlTitleToolbar.text = getString(R.string.txt_notification)

        val data = intent?.getParcelableExtra<NotificationData?>("KEY_BUNDLE_DATA")

        imvToolbarRight.visible()
        imvToolbarRight.setImageResource(R.mipmap.ic_read_all)

        pagerAdapter = NotificationPagerAdapter(this, supportFragmentManager)
        pagerAdapter?.addFragment(PersonalNotificationFragment(), getString(R.string.tab_personal))
        pagerAdapter?.addFragment(AllNotificationFragment(), getString(R.string.txt_all))
        viewPagerNotification.adapter = pagerAdapter

        shimmer_view_container.startShimmer()

        tabNotification?.let{
            it.setupWithViewPager(viewPagerNotification)
            // Custom tab views, spaced apart by a right margin
            for (i in 0 until it.tabCount) {
                val tab: TabLayout.Tab? = it.getTabAt(i)
                if (tab != null) {
                    tab.customView = pagerAdapter?.getTabView(i, 0, it)
                    // Tab views sit inside the TabLayout's first child; the casts require that
                    // child to be a ViewGroup with margin layout params, and each tab gets a right
                    // margin of 25 pixels.
                    val p: ViewGroup.MarginLayoutParams = (it.getChildAt(0) as ViewGroup)
                        .getChildAt(i)
                        .layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(0, 0, 25, 0)
                    (it.getChildAt(0) as ViewGroup).getChildAt(i).requestLayout()
                }
            }
            it.tabRippleColor = null
        }
    }

    override fun initListener() {
        imvToolbarLeft.setOnClickListener { finish() }
        // The request is built with no arguments; its result arrives through notifications(),
        // which is observed below.
        imvToolbarRight.setOnClickListener { viewModel.markAllRead(MarkAllReadRequest()) }

        tabNotification.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (shouldMarkUnread) {
                    // Index 1 is the AllNotificationFragment tab, since it was added second.
                    if (tabNotification.getTabAt(1)?.isSelected == true) {
                        tabNotification.getTabAt(1)?.customView
                            ?.findViewById<AppCompatButton>(R.id.viewItemMarkUnread).invisible()
                        shouldMarkUnread = false
                    }
                }
            }
        })

        viewModel.notifications().observe(this, Observer { event ->
            event?.let {
                // Comparing with true treats a null success as a failure.
                if (it.success == true) {
                    RxBus.publish(UPDATE_STATUS_NOTIFICATION)
                } else {
                    showMessage(it.message)
                }
            }
        })
    }

    fun hideShimmerLoading() {
        shimmer_view_container.stopShimmer()
        shimmer_view_container.gone()
        ctrNotification.visible()
    }

}
