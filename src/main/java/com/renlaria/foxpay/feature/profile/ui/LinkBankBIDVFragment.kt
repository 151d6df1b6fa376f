/*
 * Hosts a two-page pager with a card tab (LinkedBankInfoFragment) and an account tab
 * (LinkBankAccountBIDVFragment), and both pages get this fragment's own arguments. initView
 * creates both pages, puts them in a TabFragmentAdapter and binds the tab layout to the pager. It
 * then replaces each tab with the adapter's custom view and gives it a right margin. The toolbar
 * back icon is the only click handled.
 */
package com.renlaria.foxpay.feature.profile.ui

import app.friend.TabFragmentAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.databinding.UiLinkBankBidvBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.cardcode.ZoomPageTransformer
import app.util.setOnClickListeners as setOnClickViews

class LinkBankBIDVFragment : BaseFragment(), View.OnClickListener {

    private lateinit var binding: UiLinkBankBidvBinding

    private var pagerAdapter: TabFragmentAdapter? = null

    /**
     * Both pages are created in initView and kept here until the view is rebuilt.
     */
    private var infoFragment: LinkedBankInfoFragment? = null
    private var accountFragment: LinkBankAccountBIDVFragment? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkBankBidvBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        with(binding) {
            // The same Bundle object is set as the arguments of both pages.
            infoFragment = LinkedBankInfoFragment().also { fragment ->
                arguments?.let { fragment.arguments = it }
            }
            accountFragment = LinkBankAccountBIDVFragment.newInstance(arguments)

            pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
            // Tabs follow the order they are added: the card tab at index 0, the account tab at
            // index 1.
            pagerAdapter?.addFragment(infoFragment!!, getString(R.string.txt_card))
            pagerAdapter?.addFragment(accountFragment!!, getString(R.string.txt_account))

            vpLinkBankBIDV.adapter = pagerAdapter
            // With two pages, a limit of 2 keeps both pages alive while the user switches tabs.
            vpLinkBankBIDV.offscreenPageLimit = 2
            vpLinkBankBIDV.setPageTransformer(true, ZoomPageTransformer())
            setOnClickViews(this@LinkBankBIDVFragment, toolbar.imvToolbarLeft)
            toolbar.tvToolbarTitle.text = getString(R.string.txt_money_link)
            tabLinkBankBIDV.let { tabLayout ->
                tabLayout.setupWithViewPager(vpLinkBankBIDV)

                for (i in 0 until tabLayout.tabCount) {
                    val tabItem = tabLayout.getTabAt(i)
                    if (tabItem != null) {
                        tabItem.setCustomView(pagerAdapter?.createTabView(i, tabLayout))
                        // The tab layout's first child holds the tab views in tab order, so child
                        // i is the view of tab i.
                        val tab = (tabLayout.getChildAt(0) as ViewGroup).getChildAt(i)
                        val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                        // setMargins takes pixels, so each tab gets a 20 px gap on its right.
                        layoutParams.setMargins(0, 0, 20, 0)
                        tab.requestLayout()
                    }
                }
                // A null ripple color turns off the touch ripple on the tabs.
                tabLayout.tabRippleColor = null
            }
        }
    }

    override fun initData() {

    }


    override fun onClick(view: View?) {
        // Briefly disable the view to ignore repeated taps
        if (view != null) {
            if (view.isClickable) {
                view.isClickable = false
                // The back icon is clickable again after 1000 ms.
                view.postDelayed({ view.isClickable = true }, 1000)
            }
        }

        when (view?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
        }
    }

    companion object
}
