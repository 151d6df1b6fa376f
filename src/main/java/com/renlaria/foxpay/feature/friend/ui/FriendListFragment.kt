/*
 * Shows the signed-in user's own row above a sectioned, paged friend list with an index column,
 * and lets the user search, sync phone contacts and pick a transfer receiver. Picking checks that
 * the user name is a valid phone number, hands the user to receiverListener and closes the screen.
 * initView fills the header, creates the adapters and requests the first page, while initData
 * attaches click, text and scroll listeners and observes the view models' results. The fields
 * loading, page and hasMore are the paging state shared by the scroll listener, resetFilter and
 * filterFriends. filterFriends either flattens allFriends into the adapter or passes a non-empty
 * search to the view model.
 */
package com.renlaria.foxpay.feature.friend.ui

import android.Manifest
import android.content.pm.PackageManager
import callback.DialogCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.home.ActionListener
import app.friend.FriendListAdapter2
import app.friend.IndexAdapter
import app.friend2.FriendListObserver
import app.friend2.FriendPermissionListener
import app.friend2.SyncObserver
import app.friend2.UserInfoListener
import app.auth.viewmodel.AuthViewModel
import app.friend3.FriendViewModel
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import app.cardform.DebouncedTextWatcher
import app.dialog.AcceptContactPermissionDialog
import app.ui.binding.FriendListBinding
import app.util2.AppUtils
import model.request.FriendRequest

import app.util.ViewUtils
import app.util.ColorUtils
import app.filter.FilterResettable
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import org.koin.androidx.viewmodel.ext.android.viewModel

import java.util.ArrayList
import java.util.Locale

class FriendListFragment : BaseFragment(), View.OnClickListener, FilterResettable {

    companion object {
        const val defaultIndex = 0
    }
    /**
     * Mixed rows for the adapter: section name strings followed by that section's friends. It is
     * created in initView, so filterFriends must not run before initView.
     */
    private lateinit var displayUser: ArrayList<Any>

    private val viewModel by viewModel<FriendViewModel>()
    private val friendRequestViewModel by viewModel<AuthViewModel>()
    lateinit var mLayoutManager: LinearLayoutManager

    lateinit var friendAdapter: FriendListAdapter2
    /**
     * Sections that filterFriends flattens when the search box is empty.
     */
    val allFriends = ArrayList<SectionFriendsResponse>()
    /**
     * Receiver used by a tap on ctrNoFriend; while it is null that tap does nothing.
     */
    var selectedFriend: UserInfo? = null
    private lateinit var sectionIndexAdapter: IndexAdapter

    /**
     * True while a page request from the scroll listener is pending. It blocks further requests
     * and is cleared only by resetFilter or by filterFriends with an empty search.
     */
    var loading = false
    /**
     * Page number sent by loadFriends; it starts at 1 and each scroll-triggered request raises it
     * by one.
     */
    var page = 1
    var hasMore = true
    var contactsSyncRequested = false
    /**
     * Gets the chosen receiver in onFriendSelected; if it is null the screen still closes without
     * passing anyone on.
     */
    var receiverListener: UserInfoListener? = null
    lateinit var binding: FriendListBinding

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = FriendListBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        arguments?.let {
            val screenName = it.getString("KEY_BUNDLE_SCREEN")
            val data = it.getParcelable<UserInfo>("KEY_BUNDLE_DATA")
        }
        ViewUtils.hide(binding.footerView)
        ViewUtils.show(binding.toolbar.root)
        binding.toolbar.txtToolbarTitle.text = getString(R.string.txt_choose_receiver_transfer)
        binding.toolbar.edtSearch.hint = getString(R.string.hint_input_phone_or_name)
        // The profile row is shown only when stored user info exists; otherwise it keeps its
        // layout visibility.
        val user = sharedPreferences.getUserInfo()
        user?.let {
            ViewUtils.show(binding.allUserInfo.root)
            ViewUtils.show(binding.allUserInfo.secondText)
            binding.allUserInfo.thirdText.text = user.userFullname
            binding.allUserInfo.footerView.text = user.userName
            AppUtils.loadAvatar(
                requireBaseActivity(),
                binding.allUserInfo.imvItemAvatar,
                user.userAvatar
            )
        }

        displayUser = ArrayList()
        // Starts the first page request before the adapter exists; the data comes back through the
        // observers set up in initData.
        loadFriends(true)
        friendAdapter = FriendListAdapter2(
            requireBaseActivity(),
            ArrayList(),
            false,
            binding.rcvFriendList,
            ActionListener(this, 1),
        )
        mLayoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvFriendList.layoutManager = mLayoutManager
        binding.rcvFriendList.adapter = friendAdapter
        binding.rcvFriendList.setNestedScrollingEnabled(false)

        sectionIndexAdapter = IndexAdapter(
            requireBaseActivity(),
            ActionListener(this, 0)
        )

        binding.rcvIndex.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvIndex.adapter = sectionIndexAdapter
    }

    /**
     * Puts paging back on its first page and requests it again.
     */
    override fun resetFilter() {
        loading = false
        page = 1
        hasMore = true
        // page was just set to 1, so this passes false.
        loadFriends(page > 1)
    }

    override fun onClick(view: View?) {
        // Block repeated taps; clickability is restored after a delay
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                CommonUtils.postDelayed(28, view, 1000L)
            }
        }
        // Runs for every click, before the view id is checked.
        AppUtils.hideKeyboard(requireBaseActivity())
        when (view?.id) {
            R.id.allUserInfo -> {
                val user = sharedPreferences.getUserInfo()
                user?.let {
                    onFriendSelected(it)
                }
            }
            R.id.imvToolbarBack -> {
                popBackOrFinish()
            }
            R.id.imvToolbarRight -> {
                ViewUtils.show(binding.toolbar.layoutSearch)
                // Empties the field before opening it so the last query does not reappear.
                binding.toolbar.edtSearch.setText("")
                ViewUtils.hide(binding.toolbar.imvToolbarRight)
                ViewUtils.hide(binding.toolbar.txtToolbarTitle)
                binding.toolbar.edtSearch.requestFocus()
                baseActivity?.let { ViewUtils.showKeyboard(it) }
                ViewUtils.show(binding.toolbar.imvClearText)
            }
            R.id.imvClearText -> {
                binding.toolbar.edtSearch.setText("")
                AppUtils.hideKeyboard(requireBaseActivity())
                ViewUtils.hide(binding.toolbar.layoutSearch)
                ViewUtils.show(binding.toolbar.imvToolbarRight)
                ViewUtils.show(binding.toolbar.txtToolbarTitle)
            }
            R.id.btnUpdateFromContact -> {
                contactsSyncRequested = true
                // With the permission already granted, Dexter checks it straight away; otherwise
                // the explanation dialog is shown first and does the Dexter check only when
                // accepted.
                if (ColorUtils.checkSelfPermission(requireBaseActivity(), Manifest.permission.READ_CONTACTS)
                    == PackageManager.PERMISSION_GRANTED
                ) {
                    Dexter.withContext(requireBaseActivity())
                        .withPermission(Manifest.permission.READ_CONTACTS)
                        .withListener(FriendPermissionListener(this, 1))
                        .check()
                } else
                    AcceptContactPermissionDialog(requireBaseActivity(), DialogCallback { dialog ->
                        // Accepted: the system asks for the permission, and the listener syncs.
                        dialog?.dismiss()
                        Dexter.withContext(requireBaseActivity())
                            .withPermission(Manifest.permission.READ_CONTACTS)
                            .withListener(FriendPermissionListener(this, 1))
                            .check()
                    }).show()
                // Logged on every tap, whichever permission branch runs and whatever it returns.
                trackEvent("friends_sync_contacts")
            }
            R.id.ctrNoFriend -> {
                selectedFriend?.let { onFriendSelected(it) }
            }
        }
    }

    /**
     * Requests one page of 20 friends of type "all" for the current page value.
     */
    fun loadFriends(isLoadMore: Boolean) {
        viewModel.getFriendsPage(
            isLoadMore,
            FriendRequest(type = "all"),
            false,
            page,
            20
        )
    }

    fun getFriendViewModel(): FriendViewModel {
        return viewModel
    }

    fun getSearchText(): String {
        // The search text without surrounding spaces, or an empty string when the field holds no
        // text; an empty result means "show the full list".
        return binding.toolbar.edtSearch.text?.toString()?.trim().orEmpty()
    }

    /**
     * Rejects the receiver with a message unless its user name passes the phone number check; only
     * valid receivers are passed on and close the screen.
     */
    fun onFriendSelected(receiver: UserInfo) {
        if (!AppUtils.isValidPhoneNumber(receiver.userName)) {
            showMessage(getString(R.string.msg_phone_is_invalid))
        } else {
            receiverListener?.onUserSelected(receiver)
            popBackOrFinish()
        }
    }

    /**
     * True hides the list panel and false shows it.
     */
    fun setRecentVisible(isShow: Boolean) {
        if (isShow) {
            ViewUtils.hide(binding.listPanel)
        } else {
            ViewUtils.show(binding.listPanel)
        }
    }

    /**
     * An empty search rebuilds the list from allFriends locally and resets paging; any other text
     * is searched through the view model, whose result arrives on searchFriendResponse.
     */
    fun filterFriends() {
        displayUser.clear()
        ViewUtils.hide(binding.artistFriend)

        if (getSearchText().isEmpty()) {
            loading = false
            page = 1
            hasMore = true
            val indexList = ArrayList<String>()
            val filterData = ArrayList<Any>()
            // Example: sections A with [x, y] and B with [z] become ["A", x, y, "B", z]. A section
            // without a name adds its friends with no header row.
            for (section in allFriends) {
                section.getSectionName()?.let {
                    indexList.add(it)
                    filterData.add(it)
                }
                section.getFriends()?.let { filterData.addAll(it) }
            }
            displayUser.addAll(filterData)
            ViewUtils.show(binding.rcvIndex)
            ViewUtils.show(binding.listPanel)
            ViewUtils.show(binding.allUserInfo.root)
            ViewUtils.hide(binding.artistFriend)
            ViewUtils.hide(binding.ctrNoFriend)
            friendAdapter.setData(displayUser)

        } else {
            val keyword = getSearchText().lowercase(Locale.getDefault())
            // Passes the trimmed text as typed, not the lower-cased keyword.
            getFriendViewModel().searchFriend(requireBaseActivity(), getSearchText())
        }
    }

    /**
     * Replaces the profile row and list with the not-friend text.
     */
    fun showNotFriendMessage() {
        ViewUtils.hide(binding.allUserInfo.root)
        ViewUtils.hide(binding.listPanel)
        ViewUtils.show(binding.artistFriend)
        binding.artistFriend.text = getText(R.string.txt_service_not_friend)
    }

    override fun initData() {
        val views =
            arrayOf(
                binding.btnUpdateFromContact,
                binding.toolbar.imvToolbarBack,
                binding.allUserInfo.root,
                binding.toolbar.imvToolbarRight,
                binding.toolbar.imvClearText,
                binding.ctrNoFriend
            )
        // Sends taps on these six views to onClick.
        ViewUtils.setOnClickListeners(this, *views)
        binding.toolbar.edtSearch.addTextChangedListener(DebouncedTextWatcher(this))

        // Example: with 20 rows loaded, the request fires when row 19 becomes visible, because 19
        // >= 20 - 1.
        binding.rcvFriendList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // The next page of friends is asked for once the last row shows, one at a time.
                if (hasMore && !loading && getSearchText().isEmpty() &&
                    mLayoutManager.findLastVisibleItemPosition() >= friendAdapter.itemCount - 1
                ) {
                    // Set before the request so that further scroll events cannot send a second
                    // page request while this one is pending.
                    loading = true
                    page++
                    loadFriends(false)
                }
            }
        })


        /*
        * Response
        * */

        viewModel.pageResponse.observe(this, FriendListObserver(this, 0))
        // Two observers are registered on the same friendsResponse data.
        viewModel.friendsResponse.observe(this, SyncObserver())
        viewModel.friendsResponse.observe(this, FriendListObserver(this, 1))
        val profileResultObserver = FriendListObserver(this, 2)
        friendRequestViewModel.profileResult.observe(this,profileResultObserver)
        viewModel.searchFriendResponse.observe(this, FriendListObserver(this, 3))
    }
}
