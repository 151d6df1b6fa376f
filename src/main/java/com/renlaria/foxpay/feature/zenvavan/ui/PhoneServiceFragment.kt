/*
 * Hosts a two-tab screen where the user switches between phone recharge and data recharge child
 * fragments in a custom view pager. initView builds both children from the same arguments,
 * registers them with a tab adapter and links the tabs to the pager. It then gives each tab a
 * custom view and a right margin, and opens the data tab when the passed TransactionInfo asks for
 * it. When the stored friend list is null or empty, it also asks the view model for the first page
 * of friends. A companion helper checks phone strings against a mobile number pattern.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.PhoneServiceBinding
import androidx.viewpager.widget.ViewPager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.CustomViewPager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.friend.TabFragmentAdapter
import model.request.FriendRequest
import app.model2.TransactionInfo
import app.util.ViewUtils
import app.friend3.FriendViewModel

class PhoneServiceFragment : BaseFragment(), View.OnClickListener {
    private val viewModel: FriendViewModel by viewModel()

    private lateinit var binding: PhoneServiceBinding

    private var zenvaVanFragment: ZenvaVanPhoneRechargeFragment? = null
    private var dataRechargeFragment: DataRechargeFragment? = null
    private var adapter: TabFragmentAdapter? = null
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = PhoneServiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // tabLayout + viewPager
        val viewPager: CustomViewPager = binding.vpPhoneService
        // Both children get the same arguments bundle, so each can read the same KEY_BUNDLE_DATA.
        zenvaVanFragment = ZenvaVanPhoneRechargeFragment.newInstance(arguments)
        dataRechargeFragment = DataRechargeFragment.newInstance(arguments)
        adapter = TabFragmentAdapter(
            requireBaseActivity(), childFragmentManager
        )
        // The order of addFragment calls fixes the tab positions: phone recharge is index 0 and
        // data recharge is index 1, which the select call below relies on.
        adapter?.addFragment(zenvaVanFragment!!, getString(R.string.txt_phone_recharge))
        adapter?.addFragment(dataRechargeFragment!!, getString(R.string.txt_data_recharge))
        viewPager.adapter = adapter
        // With only two pages and a limit of 2, both pages stay attached once created.
        viewPager.offscreenPageLimit = 2
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon
        )
        binding.toolbar.titleText.text = getString(R.string.txt_phone_recharge)
        // setupWithViewPager rebuilds the tabs from the adapter's titles, so custom views must be
        // set after this call, in the loop below.
        binding.tabPhoneService.setupWithViewPager(binding.vpPhoneService)
        //update custom view tabLayout
        for (i in 0 until binding.tabPhoneService.tabCount) {
            val tab: TabLayout.Tab? = binding.tabPhoneService.getTabAt(i)
            if (tab != null) {
                tab.customView = adapter?.createTabView(i, binding.tabPhoneService)

                // The TabLayout's first child is the strip that holds one view per tab, so child i
                // is the view for tab i.
                val layoutTab: ViewGroup = binding.tabPhoneService.getChildAt(0) as ViewGroup
                val child: View = layoutTab.getChildAt(i)
                val lp = child.layoutParams as ViewGroup.MarginLayoutParams
                // The right margin of 20 is in pixels, because setMargins takes raw pixel values.
                lp.setMargins(
                    0,
                    0,
                    20,
                    0
                )
                child.requestLayout()
            }
        }

        binding.tabPhoneService.tabRippleColor = null

        val bundle = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")

        // A null bundle or a false flag leaves the phone recharge tab selected.
        if (bundle?.isDataRecharge == true) binding.tabPhoneService.getTabAt(1)?.select()

        val friends = sharedPreferences.getFriendList()

        if (friends.isNullOrEmpty()) {
            // This fetch of page 1 with size 20 for type "all" runs only when no friends are
            // cached.
            viewModel.getFriendsPage(false, FriendRequest(type = "all"), false, 1, 20)
        }

    }

    override fun onClick(v: View?) {
        // Blocks repeated clicks on the same view for one second
        if (v != null && v.isClickable) {
            v.isClickable = false
            v.postDelayed(Runnable { v.isClickable = true }, 1000)
        }
        when (v?.id) {
            // The toolbar's left icon carries this id and leaves the screen.
            R.id.imvToolbarLeft -> popBackOrFinish()
        }
    }

    override fun initData() {
        viewModel.pageResponse.observe(this) {
        }
    }

    companion object {
        /** Vietnamese mobile numbers: 0 or 84 then a 3, 5, 7, 8 or 9 and eight digits. */
        private val PHONE_PATTERN = Regex("^(0|\\+?84)[35789][0-9]{8}$")

        @JvmStatic
        fun isValidPhoneNumber(phone: String?): Boolean {
            // A null phone returns false. Spaces and dots are removed before matching, so "090
            // 123.4567" becomes "0901234567" and matches.
            val digits = phone?.replace(" ", "")?.replace(".", "") ?: return false
            return PHONE_PATTERN.matches(digits)
        }
    }

}
