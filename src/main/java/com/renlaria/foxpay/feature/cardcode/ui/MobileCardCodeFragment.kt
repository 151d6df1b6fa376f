/*
 * Sets up the tab pager in initView and picks the starting tab in initData, after the tabs exist.
 * The adapter receives the children in a fixed order, and the tab index used in initData relies on
 * that order. The toolbar back icon pops the back stack or finishes the activity.
 */
package com.renlaria.foxpay.feature.cardcode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.friend.TabFragmentAdapter
import app.model2.TransactionInfo
import app.ui.binding.MobileCardCodeBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * Hosts the card code tabs: buying codes (CardCodeFragment) and the codes already bought
 * (PurchasedCardCodeFragment). Both get this screen's arguments; a transaction marked to show the
 * purchased cards opens on the second tab.
 */
class MobileCardCodeFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: MobileCardCodeBinding
    private var adapter: TabFragmentAdapter? = null
    private var cardCodeFragment: CardCodeFragment? = null
    private var purchasedCardCodeFragment: PurchasedCardCodeFragment? = null

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): MobileCardCodeFragment {
            return MobileCardCodeFragment().apply { arguments = data }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MobileCardCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_card_code)
        binding.toolbar.leftIcon.setOnClickListener(this)
        cardCodeFragment = CardCodeFragment().apply { arguments = this@MobileCardCodeFragment.arguments }
        purchasedCardCodeFragment = PurchasedCardCodeFragment().apply {
            arguments = this@MobileCardCodeFragment.arguments
        }
        // childFragmentManager ties the page fragments to this fragment rather than to the
        // activity.
        adapter = TabFragmentAdapter(requireBaseActivity, childFragmentManager)
        // Tab 0 buys codes, tab 1 lists the codes bought.
        adapter?.addFragment(cardCodeFragment!!, getString(R.string.txt_buy_card_code))
        adapter?.addFragment(purchasedCardCodeFragment!!, getString(R.string.txt_purchased_card_code))
        binding.vpCardCode.adapter = adapter
        // With only two pages, this keeps both created while either one is shown.
        binding.vpCardCode.offscreenPageLimit = 2
        binding.tabCardCode.setupWithViewPager(binding.vpCardCode)
        // setupWithViewPager recreates the tabs from the adapter's titles. The custom views must
        // therefore be set after it, one per tab index.
        for (i in 0 until binding.tabCardCode.tabCount) {
            binding.tabCardCode.getTabAt(i)?.customView = adapter?.createTabView(i, binding.tabCardCode)
        }
        binding.tabCardCode.tabRippleColor = null
    }

    override fun initData() {
        val bundle = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        // Either of two things opens the purchased tab: a parcelled TransactionInfo with
        // isShowPurchasedCard, or a KEY_BUNDLE_SCREEN of PURCHASED_CARD_CODE. A null flag or
        // missing arguments leave the first tab selected.
        if (bundle?.isShowPurchasedCard == true || arguments?.getString("KEY_BUNDLE_SCREEN") == "PURCHASED_CARD_CODE") {
            binding.tabCardCode.getTabAt(1)?.select()
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == R.id.imvToolbarLeft) {
            popBackOrFinish()
        }
    }
}
