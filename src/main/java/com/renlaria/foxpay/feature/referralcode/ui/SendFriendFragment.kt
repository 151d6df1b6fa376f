/*
 * The invite tab of the referral screen, fed by the ReferralViewModel shared with the hosting
 * activity. initView hides its own toolbar and the view-all link, builds a preview-limited list,
 * then asks for the notice and the first page of contacts. initData wires the clicks and attaches
 * SendFriendObserver to both results. View all opens ListFriendNoWalletFragment in its type 1
 * mode.
 */
package com.renlaria.foxpay.feature.referralcode.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.friend.FriendListAdapter
import app.home.ActionListener
import app.model4.UserInfo
import app.referral.ui.SendFriendObserver
import app.ui.binding.SendFriendBinding
import app.util.ViewUtils
import app.viewmodel.ReferralViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * The "invite friends" tab of the referral screen: the first contacts who have no wallet yet, each
 * with a button that shares the user's referral (name, code and link) with them, and a link to the
 * whole list.
 */
class SendFriendFragment : BaseFragment(), View.OnClickListener {
    companion object {
        /**
         * The bundle is set as arguments only when non-null, so a null bundle leaves arguments
         * null.
         */
        fun createSendFriendFragment(bundle: Bundle?): SendFriendFragment {
            val fragment = SendFriendFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    val viewModel: ReferralViewModel by sharedViewModel()

    lateinit var binding: SendFriendBinding
    lateinit var mAdapter: FriendListAdapter

    /** The user's referral as the server gave it, shared with each invited contact. */
    var referralName: String? = null
    var referralCode: String? = null
    var referralLink: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SendFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The referral screen's own toolbar is above this tab.
        ViewUtils.hide(binding.imvToolbarLeft)
        ViewUtils.hide(binding.txtTitle)
        mAdapter = FriendListAdapter(
            requireBaseActivity(), arrayListOf(), false, ActionListener(this, 1),
            showSendButton = true, limitPreview = true,
        )
        binding.rcvFriends.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvFriends.adapter = mAdapter
        // The view-all link starts hidden but gets its click listener in initData, so it responds
        // whenever it is shown.
        ViewUtils.hide(binding.tvViewAll)
        viewModel.loadNotice()
        // Always page 1: this tab has no scroll paging.
        baseActivity?.let { viewModel.loadNotUseFoxpay(it, 1) }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.tvViewAll, binding.btnShare)
        viewModel.notUseFoxpayResult.observe(this, SendFriendObserver(this, 0))
        // SendFriendObserver takes 0 for the contact results and 1 for the notice, read from the
        // same activity-wide view model that ListFriendNoWalletFragment uses.
        viewModel.noticeResult.observe(this, SendFriendObserver(this, 1))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Type 1 is the mode in which the full list shows its empty text.
            R.id.tvViewAll -> addFragment(ListFriendNoWalletFragment(), Bundle().apply {
                putInt("KEY_BUNDLE_TYPE", 1)
            })
            // The share button shares the referral with no contact in particular.
            R.id.btnShare -> ActionListener(this, 1).shareReferral(UserInfo())
        }
    }
}
