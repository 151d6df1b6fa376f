/*
 * Runs the friends screen. One tab shows paged, sectioned friends with a strip of recent friends,
 * and the other shows groups filtered by a search box. initView builds the adapters, the event-bus
 * subscription and two delayed tasks, and initData wires the click, refresh, search and scroll
 * listeners and then starts observing the view models. Requests go out through FriendViewModel,
 * and each response comes back through a FriendResultObserver built from this fragment and a mode
 * number. The scroll listener, onRefresh and loadFriends share the paging state in page,
 * loadingMore and isRefreshing. initView must run before any listener fires and before onDestroy,
 * because they read its lateinit fields.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.friend.FriendListAdapter2 as FriendAdapter
import app.friend.FriendRecentAdapter
import app.friend.GroupListAdapter
import app.friend.IndexAdapter
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.auth.viewmodel.AuthViewModel
import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlActionFriends
import com.renlaria.foxpay.feature.base.BaseFragment
import com.karumi.dexter.Dexter
import app.ui.binding.UiFriendFragmentBinding
import app.dialog.AcceptContactPermissionDialog
import app.util.ViewUtils as ViewExt
import friends.AlphabetIndexListener
import app.friend2.FriendActionHandler
import app.friend2.FriendFragmentRunnable
import app.friend2.FriendPermissionListener
import app.friend2.FriendResultObserver
import app.friend2.SearchTextWatcher
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.model3.GroupFriends
import app.home.ActionListener
import app.model4.SectionFriendsResponse
import model.request.FriendRequest
import io.reactivex.disposables.Disposable
import app.util2.AppEvent
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.friend3.FriendViewModel
import views.ViewFinder
import java.util.Locale

/**
 * The fragment is itself the click listener, back-press handler and refresh listener, so one
 * instance serves every button and all three refresh layouts.
 */
class FriendFragment : BaseFragment(), View.OnClickListener,
    BackPressHandler, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        /**
         * Mode number given to the observer of the paged friend response.
         */
        const val DEFAULT_MODE = 0
    }

    lateinit var binding: UiFriendFragmentBinding
    lateinit var layoutManager: LinearLayoutManager
    lateinit var friendAdapter: FriendAdapter
    lateinit var recentAdapter: FriendRecentAdapter
    /**
     * Latest sections passed to showFriendList; they are replaced as a whole, never appended, and
     * filterFriends flattens them for display.
     */
    val friends: ArrayList<SectionFriendsResponse> = ArrayList()

    lateinit var sectionIndexAdapter: IndexAdapter

    /**
     * Mixed list handed to the friend adapter: section-name strings interleaved with each
     * section's friends, rebuilt on every pass with no search query.
     */
    lateinit var displayUser: ArrayList<Any>

    /**
     * Set when the scroll listener asks for another page and cleared only by onRefresh; while it
     * is set, further scroll-triggered loads are skipped.
     */
    var loadingMore = false
    var isUpdatingContacts = false
    /**
     * Sent to the friend-request screen as KEY_BUNDLE_DATA; this class only reads it, so it holds
     * whatever value was last assigned.
     */
    var requestCount = 0

    lateinit var mAdapterGroup: GroupListAdapter
    val groups: ArrayList<GroupFriends> = arrayListOf()
    lateinit var displayGroup: ArrayList<GroupFriends>

    /**
     * One-based page number sent with each friend request; the scroll listener increments it and
     * onRefresh resets it to 1.
     */
    var page = 1
    /**
     * Must be true for scroll-triggered paging to fire; it starts true and onRefresh sets it true
     * again.
     */
    var isRefreshing = true
    lateinit var eventsBusDisposable: Disposable

    val activityViewModel: AuthViewModel by viewModel()

    val friendViewModel: FriendViewModel by viewModel()

    /**
     * The JvmName rename avoids a JVM signature clash with the getter Kotlin generates for the
     * friendViewModel property, which has the same name and signature.
     */
    @JvmName("getFriendViewModelValue")
    fun getFriendViewModel(): FriendViewModel = friendViewModel

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = UiFriendFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Reload the friend list whenever a reload event is published
        eventsBusDisposable = EventBus.listen(AppEvent::class.java).subscribe {
            loadFriends(false)
        }
        binding.toolbar.txtToolbarTitle.text = getString(R.string.txt_friend)
        displayUser = ArrayList()
        // Two tasks are posted on the main looper with modes 1 and 0; the 150 ms and 650 ms delays
        // make mode 1 run first, and both run after the adapters below are built.
        Handler(Looper.getMainLooper()).postDelayed(FriendFragmentRunnable(this, 1), 150L)

        // Starts empty and is filled later through setSections and setData; it is also given the
        // RecyclerView it is attached to.
        friendAdapter = FriendAdapter(
            requireBaseActivity(), arrayListOf(),
            false,
            binding.llTabFriend.rcvFriendList,
            ActionListener(
                this,
                0,
            ),
        )
        layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.llTabFriend.rcvFriendList.layoutManager = layoutManager
        binding.llTabFriend.rcvFriendList.adapter = friendAdapter
        binding.llTabFriend.rcvFriendList.setNestedScrollingEnabled(false)
        recentAdapter = FriendRecentAdapter(
            requireBaseActivity(),
            ArrayList(),
            binding.llTabFriend.rcvFriendRecent,
            ActionListener(
                this,
                0,
            ),
        )
        // Recent friends scroll sideways in their own strip, separate from the vertical friend
        // list.
        binding.llTabFriend.rcvFriendRecent.layoutManager =
            LinearLayoutManager(requireBaseActivity(), RecyclerView.HORIZONTAL, false)
        binding.llTabFriend.rcvFriendRecent.adapter = recentAdapter

        sectionIndexAdapter = IndexAdapter(requireBaseActivity(),
            AlphabetIndexListener(this, 0))

        sectionIndexAdapter = IndexAdapter(
            requireBaseActivity(),
            AlphabetIndexListener(this, 1),
        )
        binding.llTabFriend.rcvIndex.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.llTabFriend.rcvIndex.adapter = sectionIndexAdapter

        // The back arrow stays hidden until search mode is entered through imvToolbarRight.
        ViewExt.invisible(binding.toolbar.imvToolbarBack)

        displayGroup = arrayListOf()
        // The adapter is handed the groups list itself, while filterGroups later pushes the
        // filtered displayGroup list through updateData.
        mAdapterGroup = GroupListAdapter(
            requireBaseActivity(),
            groups,
            ActionListener(
                this,
                0,
            ),
        )
        binding.llTabGroup.rcvGroup.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.llTabGroup.rcvGroup.adapter = mAdapterGroup

        Handler(Looper.getMainLooper()).postDelayed(FriendFragmentRunnable(this, 0), 650L)
    }

    /**
     * Either way the result reaches FriendPermissionListener mode 0; when READ_CONTACTS is not yet
     * granted, AcceptContactPermissionDialog is shown first and Dexter runs only from its
     * callback.
     */
    fun requestContactPermission() {
        if (ContextCompat.checkSelfPermission(
                requireBaseActivity(),
                Manifest.permission.READ_CONTACTS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Dexter.withContext(requireBaseActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(FriendPermissionListener(this, 0))
                .check()
        } else {
            AcceptContactPermissionDialog(requireBaseActivity()) {
                Dexter.withContext(requireBaseActivity())
                    .withPermission(Manifest.permission.READ_CONTACTS)
                    .withListener(FriendPermissionListener(this, 0))
                    .check()
            }.show()
        }
    }

    fun showFriendList(
        list: List<SectionFriendsResponse>?
    ) {
        // A null or empty list switches to the empty state and leaves the previously stored
        // friends as they were.
        if (list.isNullOrEmpty()) {
            toggleFriendContent(false)
        } else {
            ViewExt.visible(binding.imvAddNew)
            this.friends.clear()
            this.friends.addAll(list)
            toggleFriendContent(true)
            // setSections receives the same friends list that filterFriends then flattens into
            // displayUser for setData.
            friendAdapter.setSections(friends)

            filterFriends()
        }
    }

    fun updateEmptyView() {
        // Nothing happens while the fragment is not visible; an empty query shows the
        // empty-contacts message, any other query shows the not-found message, and the friend list
        // is hidden in both cases.
        if (isVisible) {
            val emptyView = binding.llTabFriend.vlSearchEmpty
            val stringB = when {
                getSearchQuery().isEmpty() -> getString(R.string.msg_contact_list_empty)
                else -> getString(R.string.txt_service_not_friend)
            }
            emptyView.text = stringB

            ViewExt.visible(binding.llTabFriend.vlSearchEmpty)
            ViewExt.gone(binding.llTabFriend.llFriend)
        }
    }

    /**
     * Back always closes the whole host activity rather than stepping back within this screen.
     */
    override fun onBackPressed(): Boolean {
        getBaseActivity()?.finish()
        return true
    }

    override fun onClick(v: View?) {
        v?.let {
            if (it.isClickable) {
                it.isClickable = false
                // Block repeated clicks for a second
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        }
        // The keyboard is hidden on every click before the id is dispatched; a null view matches
        // no branch below.
        AppUtils.hideKeyboard(requireBaseActivity())
        when (v?.id) {
            R.id.imvAddNew ->
                DlActionFriends(FriendActionHandler(this)).show(
                    childFragmentManager,
                    "ACTION_FRIEND",
                )

            R.id.btnUpdateFromContact -> {
                isUpdatingContacts = true
                requestContactPermission()
            }

            // Leaves search mode: the title and search icon come back, the back arrow hides and
            // the search box is emptied.
            R.id.imvToolbarBack -> {
                ViewExt.visible(binding.toolbar.imvToolbarRight)
                ViewExt.visible(binding.toolbar.txtToolbarTitle)
                ViewExt.invisible(binding.toolbar.imvToolbarBack)
                ViewExt.gone(binding.toolbar.layoutSearch)
                binding.toolbar.edtSearch.setText("")
            }

            R.id.groupInviteFriend -> {
                shareText(AppUtils.getInviteFriendMessage(requireBaseActivity()))
            }

            R.id.btnCreateGroup -> {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CREATE_GROUP")
                }
                addFragment(
                    SelectFriendFragment(),
                    bundle,
                )
            }

            R.id.btnTabFriend -> {
                // isFriendTab decides what onRefresh reloads.
                isFriendTab = true
                switchTab(true)
            }

            R.id.btnTabGroup -> {
                isFriendTab = false
                switchTab(false)
            }

            R.id.addTotalFriend -> {
                val bundle = Bundle()
                bundle.putInt("KEY_BUNDLE_DATA", requestCount)
                getBaseActivity()?.openActivity(FriendRequestActivity::class.java, bundle, false)
            }

            // Enters search mode, reversing the back-arrow branch, and focuses the box so the
            // keyboard shown next types into it.
            R.id.imvToolbarRight -> {
                ViewExt.visible(binding.toolbar.layoutSearch)
                binding.toolbar.edtSearch.setText("")
                ViewExt.gone(binding.toolbar.imvToolbarRight)
                ViewExt.gone(binding.toolbar.txtToolbarTitle)
                ViewExt.visible(binding.toolbar.imvToolbarBack)
                binding.toolbar.edtSearch.requestFocus()
                getBaseActivity()?.let {
                    ViewExt.showKeyboard(it)
                }
            }

            R.id.imvClearText ->
                binding.toolbar.edtSearch.setText("")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the subscription stops reload events from reaching a destroyed fragment; the
        // lateinit field must already be set by initView, or this access throws.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }

    var isFriendTab = true
    override fun onRefresh() {
        // Refresh items
        if (isFriendTab) {
            // Both friend-tab refresh layouts are registered to this listener, so both show the
            // spinner.
            binding.llTabFriend.swipeRefresh.isRefreshing = true
            binding.llTabFriend.swipeRefreshLayout.isRefreshing = true
            isRefreshing = true
            // Paging restarts at page 1 with loadingMore cleared, so the scroll listener can ask
            // for page 2 again.
            loadingMore = false
            page = 1
            loadFriends(false)
        } else {
            binding.llTabGroup.swipeRefreshGroup.isRefreshing = true
            // The group tab reloads by clearing its search view, and clearSearch also fetches the
            // groups again.
            clearSearch()
        }
    }

    fun loadFriends(showLoading: Boolean) {
        // Fetches page `page` of friends of type "all" with a page size of 20, then refreshes
        // friend requests and recent friends too, so every reload issues three requests.
        friendViewModel.getFriendsPage(
            showLoading,
            FriendRequest(
                type = "all"
            ),
            false,
            page,
            20,
        )
        friendViewModel.getFriendRequests()
        friendViewModel.getRecentFriends()
    }

    fun getSearchQuery(): String {
        // Lowercased with the default locale. If AppUtils accepts " 0912 345 " as a phone number,
        // it becomes "0912345", while " Anna " just becomes "anna".
        var searchText = binding.toolbar.edtSearch.text?.toString().orEmpty().lowercase(Locale.getDefault())
        // Phone numbers are matched without spaces
        if (AppUtils.isValidPhoneNumber(searchText) && searchText.contains(Regex("[0-9]"))) {
            searchText = searchText.filterNot { it.isWhitespace() }
        }
        return searchText.trim()
    }

    /**
     * Raw text with no lowercasing, trimming or phone handling; filterGroups uses it, so spaces in
     * the box still count when matching groups.
     */
    fun getSearchText(): String {
        val e = binding.toolbar.edtSearch.text
        return e?.toString().orEmpty()
    }

    fun clearSearch() {
        binding.llTabGroup.searchView.setQuery("", false)
        binding.llTabGroup.searchView.clearFocus()

        // baseActivity may be null once the fragment is detached, and then no group request is
        // made.
        baseActivity?.let { friendViewModel.getFriendGroup(it, false) }
    }

    fun switchTab(friendSelect: Boolean) {
        if (friendSelect) {
            ViewFinder.setTextStyle(binding.btnTabFriend, R.style.tabar_active_style)
            ViewFinder.setTextStyle(binding.btnTabGroup, R.style.tabar_inactive_style)
            ViewExt.visible(binding.llTabFriend.root)
            ViewExt.gone(binding.llTabGroup.root)
        } else {
            ViewFinder.setTextStyle(binding.btnTabGroup, R.style.tabar_active_style)
            ViewFinder.setTextStyle(binding.btnTabFriend, R.style.tabar_inactive_style)
            ViewExt.gone(binding.llTabFriend.root)
            ViewExt.visible(binding.llTabGroup.root)
        }

        binding.btnTabFriend.setSupportAllCaps(false)
        binding.btnTabGroup.setSupportAllCaps(false)
    }

    /**
     * Showing friends hides swipeRefreshLayout, which appears only with the empty state; this
     * method only ever hides the invite row, never shows it.
     */
    fun toggleFriendContent(showFriends: Boolean) {
        if (showFriends) {
            ViewExt.visible(binding.llTabFriend.llFriend)
            ViewExt.gone(binding.llTabFriend.llFriendEmpty)
            ViewExt.gone(binding.llTabFriend.swipeRefreshLayout)
        } else {
            ViewExt.gone(binding.llTabFriend.groupInviteFriend)
            ViewExt.gone(binding.llTabFriend.llFriend)
            ViewExt.visible(binding.llTabFriend.llFriendEmpty)
            ViewExt.visible(binding.llTabFriend.swipeRefreshLayout)
        }
    }

    /**
     * The group search view is hidden in both states, and only the empty branch forces
     * btnCreateGroup to be visible.
     */
    fun toggleGroupContent(showGroups: Boolean) {
        if (showGroups) {
            ViewExt.visible(binding.llTabGroup.swipeRefreshGroup)
            ViewExt.gone(binding.llTabGroup.llGroupEmpty)
            ViewExt.gone(binding.llTabGroup.searchView)
        } else {
            ViewExt.gone(binding.llTabGroup.swipeRefreshGroup)
            ViewExt.visible(binding.llTabGroup.llGroupEmpty)
            ViewExt.visible(binding.llTabGroup.btnCreateGroup)
            ViewExt.gone(binding.llTabGroup.searchView)
        }
    }

    fun filterFriends() {
        (displayUser).clear()

        // With no query the list is built locally from friends; with a query the search goes to
        // friendViewModel, and its result arrives through the mode 8 observer instead.
        if (getSearchQuery().isEmpty()) {
            val displayUserId = ArrayList<Any>()
            val matchedIds: MutableList<String> = mutableListOf()

            // Flatten sections into header strings followed by their friends
            for (friend in friends) {
                // Two sections A [Anna, Alan] and B [Ben] become "A", Anna, Alan, "B", Ben; a null
                // section name or null friend list is skipped.
                friend.getSectionName()?.let { displayUserId.add(it) }
                friend.getFriends()?.let { displayUserId.addAll(it) }
            }

            displayUser.addAll(displayUserId)

            ViewExt.visible(binding.llTabFriend.rcvIndex)
            ViewExt.gone(binding.llTabFriend.vlSearchEmpty)
            ViewExt.visible(binding.llTabFriend.llFriend)

            // The recent strip is made visible here only when it already has items, and this
            // method never hides it.
            if (recentAdapter.itemCount > 0) {
                ViewExt.visible(binding.llTabFriend.rcvFriendRecent)
            }

            friendAdapter.setData(displayUser)
        } else {
            friendViewModel.searchFriend(requireBaseActivity(), getSearchQuery())
        }
    }

    fun filterGroups() {
        toggleGroupContent(true)
        (displayGroup).clear()

        // An empty box shows all groups. Otherwise a group matches when its lowercased name
        // contains the lowercased text, so "fam" matches "Family Trip", and a null name never
        // matches.
        val isSearchEmpty = getSearchText().isEmpty()

        if (isSearchEmpty) {
            displayGroup.addAll(groups)
        } else {
            val query = getSearchText().lowercase(Locale.getDefault())
            for (group in groups) {
                if (group.groupName?.lowercase(Locale.getDefault())?.contains(query) == true) {
                    displayGroup.add(group)
                }
            }
        }

        // When nothing matches, the group empty view replaces the list, including when there are
        // no groups at all.
        if (displayGroup.isEmpty()) {
            ViewExt.visible(binding.llTabGroup.vlSearchEmpty)
            ViewExt.gone(binding.llTabGroup.swipeRefreshGroup)
        } else {
            ViewExt.gone(binding.llTabGroup.vlSearchEmpty)
            ViewExt.visible(binding.llTabGroup.swipeRefreshGroup)
        }

        mAdapterGroup.updateData(displayGroup)
    }

    override fun initData() {
        // This fragment is the single listener for all ten views, and onClick tells them apart by
        // id.
        ViewExt.setOnClickListeners(
            this,
            binding.imvAddNew,
            binding.llTabFriend.btnUpdateFromContact,
            binding.toolbar.imvToolbarBack,
            binding.toolbar.imvToolbarRight,
            binding.llTabFriend.groupInviteFriend,
            binding.llTabGroup.btnCreateGroup,
            binding.btnTabFriend,
            binding.btnTabGroup,
            binding.addTotalFriend,
            binding.toolbar.imvClearText,
        )
        binding.llTabFriend.swipeRefresh.setOnRefreshListener(this)
        binding.llTabFriend.swipeRefreshLayout.setOnRefreshListener(this)
        binding.llTabGroup.swipeRefreshGroup.setOnRefreshListener(this)
        // Each text change goes to a SearchTextWatcher, which is given the edit box and this
        // fragment.
        binding.toolbar.edtSearch.addTextChangedListener(
            SearchTextWatcher(
                binding.toolbar.edtSearch,
                this,
            ),
        )
        binding.llTabFriend.rcvFriendList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Load the next page once the end of the list is reached
                    if (isRefreshing && !loadingMore &&
                        layoutManager.findLastVisibleItemPosition() >= friendAdapter.itemCount - 1
                    ) {
                        loadingMore = true
                        page++
                        loadFriends(false)
                    }
                }
            },
        )

        // Query events from the group search view go to an ActionListener in mode 0, the same kind
        // of listener the adapters receive.
        binding.llTabGroup.searchView.setOnQueryTextListener(
            ActionListener(
                this,
                0,
            ),
        )

        binding.shimmerViewContainer.startShimmer()

        // Each observer shares one class, and the number selects which response it handles:
        // 0 the friend page, 1 recent friends, 2 the request count, 3 the contact sync, 5 the
        // groups, 6 a group just made, 7 a user found by phone, 8 the search result.
        friendViewModel.pageResponse.observe(
            this,
            FriendResultObserver(this, DEFAULT_MODE),
        )
        friendViewModel.recentFriendsResponse.observe(
            this,
            FriendResultObserver(this, 1),
        )

        friendViewModel.friendRequestsResponse.observe(
            this,
            FriendResultObserver(this, 2),
        )

        friendViewModel.searchFriendResponse.observe(
            this,
            FriendResultObserver(this, 8),
        )
        friendViewModel.friendsResponse.observe(
            this,
            FriendResultObserver(this, 3),
        )
        friendViewModel.groupResponse.observe(
            this,
            FriendResultObserver(this, 5),
        )
        friendViewModel.deleteResponse.observe(
            this,
            FriendResultObserver(this, 6),
        )
        // The profile result comes from AuthViewModel rather than FriendViewModel and is handled
        // in mode 7.
        activityViewModel.profileResult.observe(
            this,
            FriendResultObserver(this, 7),
        )
    }
}
