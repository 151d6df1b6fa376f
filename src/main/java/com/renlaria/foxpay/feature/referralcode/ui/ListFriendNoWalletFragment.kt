/*
 * Shows the full list of contacts without a wallet, paged from the ReferralViewModel that the
 * activity's referral fragments share. initView reads the mode from the arguments, sets up the
 * list and its scroll paging, then asks for the notice and page 1. initData attaches
 * ListFriendObserver to both results. page, isLoadingMore and hasMore are the paging state the
 * scroll listener checks before asking for more.
 */
package com.renlaria.foxpay.feature.referralcode.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.friend.FriendListAdapter
import app.home.ActionListener
import app.referral.ui.ListFriendObserver
import app.ui.binding.SendFriendBinding
import app.util.ViewUtils
import app.viewmodel.ReferralViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Every contact who has no wallet yet, loaded 20 at a time as the list is scrolled, each with a
 * button that shares the user's referral with them. KEY_BUNDLE_TYPE 1 (the full list opened from
 * the invite tab) shows an empty text when there is nobody to invite.
 */
class ListFriendNoWalletFragment : BaseFragment(), View.OnClickListener {

    val viewModel: ReferralViewModel by sharedViewModel()

    lateinit var binding: SendFriendBinding
    lateinit var mAdapter: FriendListAdapter

    /**
     * KEY_BUNDLE_TYPE from the arguments, or 1 when missing; it is read in initView, before any
     * result arrives.
     */
    var type = 1
    /**
     * The last page asked for. It starts at 1 and is raised before each further request, so the
     * same later page is not asked for twice from here.
     */
    var page = 1
    /**
     * Raised when a further page is requested; while it is true the scroll listener asks for
     * nothing more.
     */
    var isLoadingMore = false
    /**
     * Starts false, so scrolling asks for no further page until this turns true.
     */
    var hasMore = false

    /** The user's referral as the server gave it, shared with each invited contact. */
    var referralName: String? = null
    var referralCode: String? = null
    var referralLink: String? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = SendFriendBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        type = arguments?.getInt("KEY_BUNDLE_TYPE", 1) ?: 1
        binding.txtTitle.text = getString(R.string.txt_send_friend)
        ViewUtils.hide(binding.tvViewAll)
        mAdapter = FriendListAdapter(
            requireBaseActivity(), arrayListOf(), false, ActionListener(this, 0),
            showSendButton = true,
        )
        val layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvFriends.layoutManager = layoutManager
        binding.rcvFriends.adapter = mAdapter
        binding.rcvFriends.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page is asked for once the last row shows, one page at a time.
                if (hasMore && !isLoadingMore &&
                    layoutManager.findLastVisibleItemPosition() >= mAdapter.itemCount - 1
                ) {
                    // Set before the request so the run of scroll events that follows doesn't send
                    // another. Example: with 20 rows, the last row's index 19 reaches itemCount -
                    // 1 = 19, and page 2 is asked for.
                    isLoadingMore = true
                    page++
                    baseActivity?.let { viewModel.loadNotUseFoxpay(it, page) }
                }
            }
        })
        viewModel.loadNotice()
        // Page 1 here; further pages come only through the scroll listener.
        baseActivity?.let { viewModel.loadNotUseFoxpay(it, page) }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.btnShare)
        // ListFriendObserver takes 0 for the contact results and 1 for the notice, both read from
        // the activity-wide view model.
        viewModel.notUseFoxpayResult.observe(this, ListFriendObserver(this, 0))
        viewModel.noticeResult.observe(this, ListFriendObserver(this, 1))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.btnShare -> ActionListener(this, 0).shareReferral(app.model4.UserInfo())
        }
    }
}
