/*
 * Shows the receiver picker for a transfer: a two-tab pager with a friend list and a group list, a
 * toolbar search box, and back handling that depends on the screen type. initView reads the
 * fragment arguments and passes the screen type, promotion data, data id and any preselected
 * friends to the friend tab. It opens the group tab when a group argument is present. Typed search
 * text goes into a ReceiverViewModel scoped to the activity, so fragments that take the same model
 * from the activity see the keyword. Both the system back key and the toolbar arrow send
 * lucky-money screens to LuckyMoneyFragment or back one step; other screens leave the flow.
 */
package com.renlaria.foxpay.feature.transfer.ui

import app.friend.TabFragmentAdapter
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import app.util.gone
import app.util.ViewUtils
import app.util.visible
import app.model3.GroupFriends
import app.payment.service.PromotionResponse
import app.ui.binding.TransferFragmentBinding
import app.friend3.ReceiverViewModel

class TransferFragment: BaseFragment(), BackPressHandler, View.OnClickListener {

    companion object {
        /**
         * Argument keys shared across the transfer screens; TransferActivity builds its bundles
         * with these same constants.
         */
        const val KEY_BUNDLE_DATA = "KEY_BUNDLE_DATA"
        const val KEY_BUNDLE_DATA_FRIEND = "KEY_BUNDLE_DATA_FRIEND"
        const val KEY_BUNDLE_DATA_GROUP = "KEY_BUNDLE_DATA_GROUP"
        const val KEY_BUNDLE_DATA_QR = "KEY_BUNDLE_DATA_QR"
        const val KEY_BUNDLE_DATA_FRIEND_SELECTED = "KEY_BUNDLE_DATA_FRIEND_SELECTED"
        const val KEY_BUNDLE_SCREEN = "KEY_BUNDLE_SCREEN"
        const val KEY_BUNDLE_CLAIM_ID = "KEY_BUNDLE_CLAIM_ID"
        const val KEY_BUNDLE_DATA_ID = "KEY_BUNDLE_DATA_ID"

        const val KEY_BUNDLE_SCREEN_TAB = "KEY_BUNDLE_SCREEN_TAB"
        const val TYPE_SCREEN_TAB_RECEIVER = "TYPE_SCREEN_TAB_RECEIVER"
    }
    private lateinit var binding: TransferFragmentBinding

    /**
     * Null when the arguments lack a screen type; both back paths compare it against fixed
     * screen-type strings.
     */
    private var screen: String? = ""
    /**
     * Set in initView when the arguments carry preselected friends; it must be final before
     * SelectGroupFragment is built, because that fragment receives the value at construction.
     */
    private var hasSelectedFriends = false

    private var transferData: PromotionResponse? = null
    private lateinit var shareSearchViewModel: ReceiverViewModel
    /**
     * Bundle.getInt yields 0 for a missing key, so this becomes null only when the fragment has no
     * arguments at all.
     */
    private var dataId: Int? = 0

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = TransferFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    private var pagerAdapter: TabFragmentAdapter? = null
    /**
     * A null or empty list makes the toolbar back button finish the activity instead of popping
     * the back stack.
     */
    private var friends: ArrayList<Parcelable>? = null
    override fun initView() {
        screen = arguments?.getString(KEY_BUNDLE_SCREEN)
        dataId = arguments?.getInt(KEY_BUNDLE_DATA_ID)
        // Scoped to the activity rather than this fragment, so the tab fragments can obtain the
        // same instance.
        shareSearchViewModel = ViewModelProvider(requireBaseActivity())[ReceiverViewModel::class.java]
        transferData = arguments?.getParcelable(KEY_BUNDLE_DATA)
        // Clears any keyword left from an earlier search before the tabs read it.
        shareSearchViewModel.searchKeyword.value = null

        // Shares the typed keyword with the tab fragments through the search view model
        binding.toolbar.edtSearch.doAfterTextChanged { s ->
            shareSearchViewModel.searchKeyword.value = s?.toString()
        }
        binding.toolbar.txtToolbarTitle.text = getString(R.string.txt_choose_receiver_transfer)
        val viewPager = binding.viewPagerFriend

        friends = arguments?.getParcelableArrayList(KEY_BUNDLE_DATA_FRIEND)
        val group = arguments?.getParcelable<GroupFriends>(KEY_BUNDLE_DATA_GROUP)
        val fragmentTab = SelectFriendFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_BUNDLE_SCREEN_TAB, TYPE_SCREEN_TAB_RECEIVER)
                putString(KEY_BUNDLE_SCREEN, screen)
                putParcelable(KEY_BUNDLE_DATA, transferData)
                // Since dataId is 0 rather than null when the key is missing, the friend tab
                // receives 0 in that case too.
                dataId?.apply { putInt(KEY_BUNDLE_DATA_ID, dataId!!)  }
                // Qualified with this@TransferFragment because, inside the apply block, plain
                // arguments would refer to the new tab's arguments.
                this@TransferFragment.arguments?.let { args ->
                    if (args.containsKey(KEY_BUNDLE_DATA_FRIEND_SELECTED)) {
                        putParcelableArrayList(KEY_BUNDLE_DATA_FRIEND_SELECTED, args.getParcelableArrayList<Parcelable>(KEY_BUNDLE_DATA_FRIEND_SELECTED))
                        hasSelectedFriends = true
                    }
                }
            }
        }
        pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
        pagerAdapter?.addFragment(fragmentTab, getString(R.string.txt_friend_list))
        // Insertion order fixes the indices: friend list is 0 and group list is 1, which the
        // currentItem check below relies on.
        pagerAdapter?.addFragment(SelectGroupFragment(screen, hasSelectedFriends), getString(R.string.txt_friend_group))
        viewPager.adapter = pagerAdapter

        if (group != null) {
            // A group argument opens the group tab first.
            viewPager.currentItem = 1
        }
        binding.tabFriend.setupWithViewPager(viewPager)
        for (i in 0 until binding.tabFriend.tabCount) {
            binding.tabFriend.getTabAt(i)?.apply {
                val customTab = pagerAdapter?.createTabView(i, binding.tabFriend)
                setCustomView(customTab)
                // The tab layout's first child holds the tab views, so child i is tab i; each tab
                // gets a 25-pixel right margin.
                with((binding.tabFriend.getChildAt(0) as ViewGroup).getChildAt(i)) {
                    val p = layoutParams as ViewGroup.MarginLayoutParams
                    p.setMargins(0, 0, 25, 0)
                    requestLayout()
                }
            }
        }
        // Passing null removes the ripple shown when a tab is pressed.
        binding.tabFriend.setTabRippleColor(null)


    }

    /**
     * Always returns true, so the system back press is consumed. On the three lucky-money screens,
     * preselected friends lead to popBackOrFinish; otherwise LuckyMoneyFragment replaces this
     * picker. Every other screen finishes the activity.
     */
    override fun onBackPressed(): Boolean {
        if (screen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || screen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" || screen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
            if (hasSelectedFriends) {
                popBackOrFinish()
            } else {
                replaceFragment(LuckyMoneyFragment(), null)
            }
            return true
        }
        getBaseActivity()?.finish()
        return true
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.toolbar.imvToolbarBack, binding.toolbar.imvToolbarRight, binding.toolbar.imvClearText)
    }

    override fun onClick(v: View?) {
        // Each click blocks the view for a second before handling it.
        v?.let {
            // The check stops a view that is already blocked from scheduling a second re-enable.
            if (it.isClickable) {
                it.isClickable = false
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        }
        when (v?.id ?: 0) {
            R.id.imvToolbarRight -> {
                binding.toolbar.layoutSearch.visible()
                // Clearing the text fires the doAfterTextChanged listener, which sets the shared
                // keyword to an empty string.
                binding.toolbar.edtSearch.setText("")
                binding.toolbar.imvToolbarRight.gone()
                binding.toolbar.txtToolbarTitle.gone()
                binding.toolbar.edtSearch.requestFocus()

                ViewUtils.showKeyboard(getBaseActivity())
                binding.toolbar.imvClearText.visible()
            }

            R.id.imvClearText -> {
                // This clear also resets the shared keyword to an empty string before the search
                // bar is hidden again.
                binding.toolbar.edtSearch.setText("")
                requireBaseActivity()?.apply {
                    val inputMethodManager =
                        getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(
                        (currentFocus ?: View(this)).windowToken, 0
                    )
                }
                binding.toolbar.layoutSearch.gone()
                binding.toolbar.imvToolbarRight.visible()
                binding.toolbar.txtToolbarTitle.visible()
            }
            R.id.imvToolbarBack -> {
                // The lucky-money handling matches onBackPressed. Unlike the system back key, this
                // button also sends the give-voucher screen to PromotionDetailFragment with the
                // promotion data.
                if (screen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || screen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" || screen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                    if (hasSelectedFriends) {
                        popBackOrFinish()
                    } else {
                        replaceFragment(LuckyMoneyFragment(), null)
                    }
                    return
                }
                if (screen == "TYPE_SCREEN_GIVE_VOUCHER") {
                    replaceFragment(PromotionDetailFragment(), Bundle().apply{putParcelable(KEY_BUNDLE_DATA, transferData)})
                    return
                }
                // Null or empty friends finishes the activity; otherwise the previous back-stack
                // entry is shown.
                if (friends.isNullOrEmpty()) {
                    getBaseActivity()?.apply {
                        finish()
                    }
                } else {
                    getBaseActivity()?.apply {
                        supportFragmentManager.popBackStack()
                    }
                }
            }
        }
    }
}
