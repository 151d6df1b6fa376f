/*
 * Hosts a two-page ViewPager with tabs: page 0 is ReferralCodeFragment and page 1 is
 * SendFriendFragment, both built from this fragment's own arguments. Setup wires the adapter,
 * links the TabLayout, then swaps in custom tab views with a right margin, and finally jumps to
 * page 1 when the arguments carry a TransactionInfo flagged isDataRecharge. The toolbar back icon
 * is the only view registered for clicks, and it pops the back stack or finishes.
 */
package com.renlaria.foxpay.feature.referralcode.ui

import app.friend.TabFragmentAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils
import app.model2.TransactionInfo
import app.cardcode.ZoomPageTransformer
import app.ui.binding.ReferralManagerBinding

class ReferralManagerFragment : BaseFragment(),
    View.OnClickListener {
    companion object {
        /**
         * Must match the index at which SendFriendFragment is added to the adapter, which is the
         * second addFragment call.
         */
        private const val TAB_SEND_FRIEND = 1
    }

    private var pagerAdapter: TabFragmentAdapter? = null
    private lateinit var binding: ReferralManagerBinding
    private var referralCodeFragment: ReferralCodeFragment? = null
    private var sendFriendFragment: SendFriendFragment? = null

    override fun initView() {
        val pager = binding.vpPhoneService
        sendFriendFragment = SendFriendFragment.createSendFriendFragment(arguments)
        referralCodeFragment = ReferralCodeFragment.createReferralCodeFragment(arguments)
        pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager, true)
        pagerAdapter?.addFragment(referralCodeFragment!!, getString(R.string.txt_reference_code))
        pagerAdapter?.addFragment(sendFriendFragment!!, getString(R.string.txt_send_friend))
        pager.adapter = pagerAdapter
        // Keeps both pages' fragments alive off screen, since there are only two pages.
        pager.offscreenPageLimit = 2
        pager.setPageTransformer(false, ZoomPageTransformer(5))
        ViewUtils.setOnClickListeners(this, binding.toolbar.imvToolbarLeft)
        binding.toolbar.txtTitle.text = getString(R.string.txt_reference_code)
        val tabLayout = binding.tabPhoneService
        // Creates the tabs from the adapter's pages, so the custom-view loop below has to come
        // after this call.
        binding.tabPhoneService.setupWithViewPager(binding.vpPhoneService)
        val tabCount = binding.tabPhoneService.tabCount
        for (i in 0 until tabCount) {
            val tab = binding.tabPhoneService.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(pagerAdapter?.createTabView(i, binding.tabPhoneService))

                // set margin for tab
                val viewGroup = tabLayout.getChildAt(0) as ViewGroup
                // The first child of the TabLayout is the strip holding the tab views in tab
                // order, so child i is tab i; the margin of 20 is in pixels.
                val itemView: View = viewGroup.getChildAt(i)
                val params = itemView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(0, 0, 20, 0)
                itemView.requestLayout()
            }
        }
        binding.tabPhoneService.setTabRippleColor(null)
        val bundleData = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        bundleData?.let { bundle ->
            if (bundle.isDataRecharge) {
                val tab = binding.tabPhoneService.getTabAt(TAB_SEND_FRIEND)
                tab?.select()
            }
        }
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = ReferralManagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        // Disables the tapped view and re-enables it 1000 ms later, blocking repeat taps in that
        // second.
        if (v?.isClickable == true) {
            v.isClickable = false
            v.postDelayed({
                v.isClickable = true
            }, 1000)
        }

        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
        }
    }
}
