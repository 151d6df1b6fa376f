/*
 * Shows a paged, sectioned friend list where the user picks receivers or members, then routes the
 * picks according to the screen type and tab passed in the arguments. initView reads the
 * arguments, builds the section, index and selected-receiver lists and asks for the first page.
 * initData then wires the clicks, a delayed search box, scroll paging and the view-model
 * observers. filterFriends rebuilds the visible rows from allFriends when there is no keyword, and
 * otherwise hands the keyword to the friend view model. On continue, onClick either returns the
 * picks to a target fragment, opens an input or claim screen, shows a voucher dialog, or passes
 * user ids to the friend view model.
 */
package com.renlaria.foxpay.feature.friend.ui

import app.friend.FriendRecentAdapter
import app.friend.FriendSectionAdapter
import app.friend.IndexAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.auth.viewmodel.AuthViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import app.util.hideKeyboard
import contract.ResettableFragment
import app.ui.binding.UiSelectMemberGroupBinding
import app.dialog.DialogActionListener
import app.dialog.PromotionDialog
import app.friend2.SelectFriendCallback
import app.friend2.SelectFriendObserver
import app.friend2.SelectFriendRunnable
import app.home.ActionListener
import app.model4.SectionFriendsResponse
import app.model4.UserInfo
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.friend3.ReceiverViewModel
import model.request.CreateGroupRequest
import model.request.FriendRequest
import app.util.ViewUtils
import app.friend3.FriendViewModel
import app.voucher.viewmodel2.VoucherViewModel

/**
 * Serves as the click listener for the toolbar buttons and the continue button registered in
 * initData, and as a ResettableFragment whose resetState rewinds paging.
 */
open class SelectFriendFragment : BaseFragment(), View.OnClickListener, ResettableFragment {
    /**
     * Set in createContentView; initView, initData and every handler read it, so none of them may
     * run before the view is created.
     */
    lateinit var binding: UiSelectMemberGroupBinding
    /**
     * Page index sent to getFriendsPage: it starts at 1, grows by one per scroll-triggered load
     * and goes back to 1 in resetState.
     */
    private var pageNumber = 1
    var firstLoad = true
    /**
     * Posted on handler 500 ms after each edit of the search box; removing it before reposting
     * keeps at most one run pending.
     */
    val searchRunnable = SelectFriendRunnable(this, 0)
    private val friendViewModel: FriendViewModel by viewModel()
    private val contactViewModel: AuthViewModel by viewModel()
    /**
     * Set by the scroll listener just before a page request and cleared by resetState; while it is
     * true, scrolling asks for no further page.
     */
    var pendingRequest: Boolean = false
    val infoViewModel: VoucherViewModel by viewModel()
    /**
     * Source that filterFriends flattens into header and friend rows when the keyword is empty.
     */
    val allFriends = arrayListOf<SectionFriendsResponse>()
    private lateinit var displayUser: ArrayList<Any>// Danh sách user đang hiển thị
    lateinit var adapter: FriendSectionAdapter
    private lateinit var sectionIndexAdapter: IndexAdapter
    lateinit var selectedAdapter: FriendRecentAdapter
    lateinit var layoutManager: LinearLayoutManager
    /**
     * screenTab decides whether the keyword and picks come from the activity-scoped
     * ReceiverViewModel and the horizontal strip, while screenType picks the title, the warning
     * banner and the continue action.
     */
    var screenTab = ""
    var screenType = ""
    /**
     * Bundle.getInt returns 0 for a missing key, so this is 0 rather than null whenever arguments
     * exist.
     */
    var dataId: Int? = 0
    /**
     * -1 means there is no update target; any other value makes a plain continue call
     * updateFriends2 with this id.
     */
    private var updateId: Int = -1
    var friendData: UserInfo? = null
    var dataList: ArrayList<UserInfo>? = null
    /**
     * Receivers handed in by the caller; back navigation on lucky money screens and the search
     * path both branch on whether this is empty.
     */
    var selectedFriends: ArrayList<UserInfo>? = null
    var receiverViewModel: ReceiverViewModel? = null
    /**
     * Bound to the main looper, so the delayed search runs on the UI thread.
     */
    val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Reads binding, so it must follow createContentView; it also creates adapter and
     * layoutManager, which initData's scroll listener uses.
     */
    override fun initView() {
        val toolbar = binding.llToolBarReceiver
        ViewUtils.show(toolbar.imvToolbarRight)
        // With no arguments or no screen key, screenType falls back to "l", which matches none of
        // the branches below.
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: "l"
        screenTab = arguments?.getString("KEY_BUNDLE_SCREEN_TAB") ?: ""
        dataId = arguments?.getInt("KEY_BUNDLE_DATA_ID")
        updateId = arguments?.getInt("KEY_BUNDLE_UPDATE", -1) ?: -1
        dataList = arguments?.getParcelableArrayList("KEY_BUNDLE_DATA")
        friendData = arguments?.getParcelable("KEY_BUNDLE_DATA_FRIEND")
        selectedFriends = arguments?.getParcelableArrayList("KEY_BUNDLE_DATA_FRIEND_SELECTED")
        val transferSchedule = arguments?.getBoolean("KEY_BUNDLE_TRANSFER_SCHEDULE", false) ?: false
        // Choose-receiver keeps the toolbar and adds the selected strip; the receiver tab instead
        // hides the toolbar, shows the strip and follows the keyword held in ReceiverViewModel.
        if (screenType == "TYPE_SCREEN_CHOOSE_RECEIVER") {
            toolbar.txtToolbarTitle.text = getString(R.string.txt_choose_receiver_transfer)
            setupSelectedList()
        } else if (screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
            ViewUtils.hide(toolbar.root)
            ViewUtils.show(binding.rcvReceiverSelected)
            setupSelectedList()
            // Taken from the activity's ViewModelProvider, so the instance is shared across that
            // activity rather than owned by this fragment.
            receiverViewModel = ViewModelProvider(requireBaseActivity())[ReceiverViewModel::class.java]
            receiverViewModel?.searchKeyword?.observe(this, SelectFriendObserver(this, 6))
        } else {
            toolbar.txtToolbarTitle.text = getString(R.string.txt_choose_receiver)
        }

        // The warning is shown for every type but the voucher screen here; the claim check further
        // down can still hide it.
        if (screenType == "TYPE_SCREEN_GIVE_VOUCHER") {
            ViewUtils.hide(binding.vlWarningTransfer)
        } else {
            ViewUtils.show(binding.vlWarningTransfer)
        }
        // Set before any rows are loaded, so filterFriends always has a list to clear.
        displayUser = arrayListOf()
        // Starts empty; rows arrive later through setData in filterFriends.
        adapter = FriendSectionAdapter(
            requireBaseActivity(),
            arrayListOf(),
            true,
            binding.rcvSelectMember,
            SelectFriendCallback(this)
        )
        layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvSelectMember.layoutManager = layoutManager
        binding.rcvSelectMember.adapter = adapter

        // The side index and the selected strip both get ActionListener(this, 1) as their
        // listener.
        sectionIndexAdapter = IndexAdapter(requireBaseActivity(), ActionListener(this, 1))
        binding.rcvIndexFriend.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvIndexFriend.adapter = sectionIndexAdapter
        // Claim, lucky-money-claim and create-group screens pass reset false to the first request,
        // and every other screen passes true. Example: TYPE_SCREEN_CLAIM gives loadFriends(false),
        // TYPE_SCREEN_CHOOSE_RECEIVER gives loadFriends(true).
        loadFriends(!(screenType == "TYPE_SCREEN_CLAIM" || screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM" || screenType == "TYPE_SCREEN_CREATE_GROUP"))
        val screenTransfer = arguments?.getString("KEY_BUNDLE_SCREEN_TRANSFER")
        // A flow whose transfer screen key is the claim type also hides the warning, even when
        // screenType itself is not a claim type.
        if (screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM"
            || screenType == "TYPE_SCREEN_CLAIM"
            || screenTransfer == "TYPE_SCREEN_CLAIM"
        ) {
            ViewUtils.hide(binding.vlWarningTransfer)
        }
        binding.rcvSelectMember.isNestedScrollingEnabled = false
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiSelectMemberGroupBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Only rewinds paging to page 1 and allows a new page request; loaded rows and selections are
     * left as they are.
     */
    override fun resetState() {
        firstLoad = true
        pendingRequest = false
        pageNumber = 1
    }

    /**
     * Always asks for friends of type "friend" in pages of 20 at the current pageNumber, passing
     * reset through unchanged.
     */
    private fun loadFriends(reset: Boolean) {
        friendViewModel.getFriendsPage(true, FriendRequest(type = "friend"), reset, pageNumber, 20)
    }

    /**
     * On the receiver tab the keyword comes trimmed from ReceiverViewModel, otherwise untrimmed
     * from the toolbar search box. A missing value reads as empty, which filterFriends,
     * updateEmptyState and the scroll listener treat as no search.
     */
    private val searchKeyword: String
        get() = if (screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
            receiverViewModel?.searchKeyword?.value?.trim() ?: ""
        } else {
            binding.llToolBarReceiver.edtSearch.text?.toString() ?: ""
        }

    /**
     * Hides the keyboard, then makes the clicked view unclickable for one second, so a quick
     * second tap does not run the same action twice.
     */
    override fun onClick(view: View?) {
        hideKeyboard(requireBaseActivity())
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed({
                view.isClickable = true
            }, 1000L)
        }
        when (val id: Int? = view?.id) {
            R.id.imvToolbarBack -> {
                // On lucky money screens with no preselected receivers, back replaces this screen
                // with LuckyMoneyFragment instead of popping.
                when (screenType) {
                    "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN",
                    "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL",
                    "TYPE_SCREEN_LUCKY_MONEY_CLAIM" -> {
                        if (selectedFriends.isNullOrEmpty()) {
                            replaceFragment(LuckyMoneyFragment(), null)
                        } else {
                            popBackOrFinish()
                        }
                    }

                    else -> {
                        popBackOrFinish()
                    }
                }
            }

            R.id.imvClearText -> {
                // Clearing the text triggers the search watcher in the same way as any other edit.
                binding.llToolBarReceiver.edtSearch.setText("")
            }

            // Swaps the title and the search icon for the search field, empties the field, then
            // focuses it and opens the keyboard.
            R.id.imvToolbarRight -> {
                ViewUtils.show(binding.llToolBarReceiver.layoutSearch)
                binding.llToolBarReceiver.edtSearch.setText("")
                ViewUtils.hide(binding.llToolBarReceiver.imvToolbarRight)
                ViewUtils.hide(binding.llToolBarReceiver.txtToolbarTitle)
                binding.llToolBarReceiver.edtSearch.requestFocus()
                getBaseActivity()?.let {
                    ViewUtils.showKeyboard(it)
                }
            }

            R.id.btnContinue -> {
                hideKeyboard(requireBaseActivity())
                // Picks come from the main list, except on the receiver tab, where the horizontal
                // selected strip holds them.
                var selectedData = adapter.getSelectedFriends()
                if (screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
                    selectedData = selectedAdapter.getData()
                }
                if (selectedData.size > 0) {
                    // The picks go back through targetFragment.onActivityResult under
                    // KEY_BUNDLE_DATA before this screen closes.
                    if (screenType == "TYPE_SCREEN_CHOOSE_RECEIVER") {
                        // Đẩy callback data được chọn về màn cũ
                        val it = Intent(requireBaseActivity(), SelectFriendFragment::class.java)
                        it.putExtra("KEY_BUNDLE_DATA", selectedData)
                        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, it)
                        popBackOrFinish()
                    } else if (screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
                        // Xử lý chuyển sang các fragment custom
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("KEY_BUNDLE_DATA", selectedData)
                        bundle.putString("KEY_BUNDLE_SCREEN", screenType)
                        if (screenType == "TYPE_SCREEN_CLAIM" || screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            replaceFragment(InputClaimFragment(), bundle)
                        } else if (screenType == "TYPE_SCREEN_GIVE_VOUCHER") {
                            // The voucher flow collects user names, not user ids, using an empty
                            // string for a missing name, and gives them to the dialog's listener.
                            val userIds = arrayListOf<String>()

                            selectedData.forEach {
                                userIds.add(it.userName ?: "")
                            }

                            PromotionDialog(
                                requireBaseActivity(),
                                getString(R.string.title_give_voucher),
                                getString(R.string.msg_accept_give_voucher),
                                getString(R.string.title_ok),
                                DialogActionListener(6, this, userIds),
                            ).show()
                        } else {
                            arguments?.let { args ->
                                if (args.containsKey("KEY_BUNDLE_DATA_FRIEND_SELECTED") && screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                                    if (parentFragment is TransferFragment) {
                                        // Đẩy callback data được chọn về màn cũ
                                        val intent2 = Intent(requireBaseActivity(), TransferFragment::class.java)
                                        intent2.putExtra("KEY_BUNDLE_DATA_FRIEND", selectedData)
                                        (parentFragment as TransferFragment).targetFragment?.onActivityResult(
                                            (parentFragment as TransferFragment).targetRequestCode,
                                            Activity.RESULT_OK,
                                            intent2
                                        )
                                        popBackOrFinish()
                                    }
                                    return
                                }
                                // Lucky money ít nhất phải 2 người
                                if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                                    // Example: one pick shows the txt_select_member snackbar and
                                    // nothing opens; two or more open InputTransferFragment.
                                    if (selectedData.size <= 1) {
                                        getBaseActivity()?.showSnackBar(
                                            getString(R.string.txt_select_member),
                                            null
                                        )
                                        return
                                    }
                                    // The input screen is opened here and click handling ends,
                                    // so the call after this block is not reached.
                                    replaceFragment(InputTransferFragment.newInstance(bundle), null)
                                    return
                                }
                            }
                            // Lucky money hoặc một giao diện đặc trưng khác | Chuyển tiền cá nhân.
                            replaceFragment(InputTransferFragment.newInstance(bundle), null)
                        }
                    } else {
                        // Reached when screenType is not choose-receiver and screenTab is not the
                        // receiver tab; the event is tracked for every such continue, not only for
                        // group creation.
                        trackEvent("friends_create_group")
                        // Create group sends user ids, with empty strings for missing ids, in a
                        // CreateGroupRequest with a blank group name.
                        if ("TYPE_SCREEN_CREATE_GROUP" == screenType) {
                            val userIds = arrayListOf<String>()
                            selectedData.forEach {
                                userIds.add(it.userId ?: "")
                            }

                            friendViewModel.getFriendDetail(
                                requireBaseActivity(), CreateGroupRequest(
                                    groupName = "", friends = userIds
                                )
                            )
                        } else {
                            // With an update id, the chosen ids go to updateFriends2; with none,
                            // the picks open the claim input screen.
                            if (updateId != -1) {
                                // Update lại danh sách bạn đã chọn
                                val userIds = arrayListOf<String>()
                                selectedData?.forEach {
                                    userIds.add(it.userId ?: "")
                                }
                                friendViewModel.updateFriends2(requireBaseActivity(), updateId, userIds)
                            } else {
                                val bundle = Bundle()
                                bundle.putParcelableArrayList("KEY_BUNDLE_DATA", selectedData)
                                replaceFragment(InputClaimFragment(), bundle)
                            }
                        }
                    }
                } else {
                    // An empty selection only shows this message and changes nothing else.
                    showMessage(getString(R.string.msg_not_choose_receiver))
                }
            }
        }
    }

    fun setContinueEnabled(enabled: Boolean) {
        binding.btnContinue.isEnabled = enabled
    }

    /**
     * Filter contacts
     */
    fun filterFriends() {
        // Only runs while the fragment is visible; otherwise displayUser and the adapter keep
        // their old rows.
        if (isVisible) {
            displayUser.clear()
            val length = searchKeyword.length
            if (length == 0) {
                // Danh sách bạn bè gốc
                val data = arrayListOf<Any>()
                val alphabetList = arrayListOf<Any>()
                // Each section adds its name as a header row, then its friends. Example: section A
                // with two friends and section B with one give the rows A, f1, f2, B, f3.
                allFriends.forEach { section ->
                    section.getSectionName()?.let {
                        data.add(it)
                        alphabetList.add(it)
                    }
                    section.getFriends()?.let {
                        data.addAll(it)
                    }
                }
                displayUser.addAll(data)
                ViewUtils.hide(binding.vlFriendEmptyMember)// Hiện list
                ViewUtils.show(binding.llRecyclerViewSearch)
                // On the receiver tab, the strip's current picks are passed along with the rows;
                // otherwise null is passed.
                if (screenTab == "TYPE_SCREEN_TAB_RECEIVER") {
                    adapter.setData(displayUser, selectedAdapter.getData())
                } else {
                    adapter.setData(displayUser, null)
                }
            } else {
                // With a keyword, nothing is filtered locally; the keyword goes to searchFriend,
                // whose searchFriendResponse is observed in initData.
                if (selectedFriends.isNullOrEmpty()) {
                    friendViewModel.searchFriend(requireBaseActivity(), searchKeyword)
                    return
                } else {
                    // When preselected friends exist, searchFriend is called once for each
                    // selected friend whose full name and user name are not both equal to the
                    // keyword.
                    selectedFriends!!.forEach {
                        if (it.userFullname == searchKeyword && it.userName == searchKeyword) {

                        } else {
                            friendViewModel.searchFriend(requireBaseActivity(), searchKeyword)
                        }
                    }
                }
            }
        }
    }

    /**
     * Swaps the list for the empty message, choosing the text by whether a keyword is set; like
     * filterFriends, it does nothing while the fragment is hidden.
     */
    fun updateEmptyState() {
        if (isVisible) {
            if (searchKeyword.isEmpty()) {
                binding.vlFriendEmptyMember.text = getString(R.string.msg_contact_list_empty)
            } else {
                binding.vlFriendEmptyMember.text = getString(R.string.txt_service_not_friend)
            }
            ViewUtils.show(binding.vlFriendEmptyMember)
            ViewUtils.hide(binding.llRecyclerViewSearch)// Ẩn list
        }
    }

    /**
     * Relies on binding, adapter and layoutManager from initView, because the scroll listener
     * reads them on every scroll.
     */
    override fun initData() {
        binding.let {
            // These four views are exactly the ids that onClick handles.
            ViewUtils.setClickListeners(
                this,
                it.btnContinue,
                it.llToolBarReceiver.imvToolbarBack,
                it.llToolBarReceiver.imvToolbarRight,
                it.llToolBarReceiver.imvClearText
            )
        }
        // Typing restarts the search runnable, so the list is filtered once typing pauses.
        binding.llToolBarReceiver.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Example: three edits 200 ms apart leave a single run, 500 ms after the last
                // edit.
                handler.removeCallbacks(searchRunnable)
                handler.postDelayed(searchRunnable, 500L)
            }
        })
        // The next page of friends is asked for once the last row shows, one page at a time.
        binding.rcvSelectMember.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Needs no pending request, an empty keyword and the last row in view. Example:
                // with 40 rows, reaching position 39 raises pageNumber from 1 to 2 and asks for
                // that page with reset false.
                if (!pendingRequest && searchKeyword.isEmpty() &&
                    layoutManager.findLastVisibleItemPosition() >= adapter.itemCount - 1
                ) {
                    pendingRequest = true
                    pageNumber++
                    loadFriends(false)
                }
            }
        })
        // Each stream gets its own SelectFriendObserver code from 0 to 5 with this fragment as
        // lifecycle owner; code 6 is used for the keyword observer in initView.
        friendViewModel.pageResponse.observe(this, SelectFriendObserver(this, 0))
        friendViewModel.deleteResponse.observe(this, SelectFriendObserver(this, 1))
        friendViewModel.addMemberResponse.observe(this, SelectFriendObserver(this, 2))
        contactViewModel.profileResult.observe(this, SelectFriendObserver(this, 3))
        infoViewModel.statusResponse.observe(this, SelectFriendObserver(this, 4))
        friendViewModel.searchFriendResponse.observe(this, SelectFriendObserver(this, 5))
    }

    /**
     * Builds the horizontal strip of picked receivers; initView calls it only on the
     * choose-receiver and receiver-tab paths, which are the paths that later read selectedAdapter.
     */
    private fun setupSelectedList() {
        selectedAdapter = FriendRecentAdapter(
            requireBaseActivity(),
            arrayListOf(),
            binding.rcvReceiverSelected,
            ActionListener(this, 1),
            "KEY_SCREEN_TRANSFER_CONTACTS"
        )
        binding.rcvReceiverSelected.layoutManager =
            LinearLayoutManager(requireBaseActivity(), LinearLayoutManager.HORIZONTAL, false)
        binding.rcvReceiverSelected.adapter = selectedAdapter
    }

    companion object {
        @JvmField
        val UNSET_VALUE = 0
    }

}
