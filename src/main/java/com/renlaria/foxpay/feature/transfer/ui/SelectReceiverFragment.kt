/*
 * Lets the user pick transfer or claim receivers from their friends, filtered by a shared search
 * keyword, with a phone-number profile lookup as fallback. initView builds the friend list and the
 * chosen-receiver strip, and initData then wires the observers, so initView must run first. The
 * contacts response fills allFriends, and every new contact load or debounced keyword change
 * re-runs filterUsers, which fills displayUser and copies it into mAdapter. Continue sends the
 * chosen receivers to the claim or transfer input screen, or back to a chat as JSON.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.SelectReceiverBinding
import app.friend.FriendAdapter
import app.friend.FriendRecentAdapter
import app.home.ActionListener
import app.transfer.SelectReceiverPresenter
import app.auth.request.UserRequest
import app.auth.viewmodel.AuthViewModel
import app.friend3.FriendViewModel
import app.model4.UserInfo
import app.model3.ContactsResponse
import app.model4.SectionFriendsResponse
import app.deeplink.ResponseParser
import com.renlaria.foxpay.feature.friend.ui.FriendsDataType
import app.util2.AppUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import java.util.Locale
import app.friend3.ReceiverViewModel
import app.util.ViewUtils
import callbacks.NotificationScrollListener
import event.EventBus
import app.base.AnalyticsTracker
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectReceiverFragment(
    val lstFriendSelected: ArrayList<UserInfo>?,
    val typeScreen: String?
) :
    BaseFragment(),
    View.OnClickListener {
    lateinit var binding: SelectReceiverBinding
    /**
     * Scoped to the host activity, so the contacts and unlock results are shared with whatever
     * else in that activity uses this view model.
     */
    private val transferViewModel: FriendViewModel by viewModel(ownerProducer = { requireBaseActivity() })
    /**
     * Fragment-scoped; its updateProfile call and profileResult give the phone-number lookup that
     * filterUsers falls back to.
     */
    private val friendViewModel: AuthViewModel by viewModel()
    lateinit var mAdapter: FriendAdapter
    private lateinit var shareSearchViewModel: ReceiverViewModel
    /**
     * The rows currently shown: a page of allFriends, the search matches, or the single looked-up
     * profile.
     */
    lateinit var displayUser: ArrayList<UserInfo>
    /**
     * Every friend from the last contacts response, flattened across sections; it is only ever
     * cleared and refilled in the contactsResponse observer.
     */
    private val allFriends = ArrayList<UserInfo>()
    var currentPage = 0
    var isSearching = false
    private val searchDelayMillis = 1000L // 1s delay
    /**
     * The same handler both posts and cancels delayedTask, so each new keyword can drop the
     * previous pending filter.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    lateinit var selectedAdapter: FriendRecentAdapter
    /**
     * Kept as one Runnable instance because removeCallbacks only cancels a callback equal to the
     * one posted.
     */
    private val delayedTask = Runnable {
        filterUsers()
    }


    override fun initView() {
        baseActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        // Read from the activity's ViewModelProvider, so a searchKeyword set elsewhere in the same
        // activity drives this fragment's filtering.
        shareSearchViewModel = ViewModelProvider(requireBaseActivity())[ReceiverViewModel::class.java]
        displayUser = ArrayList()
        // The post runs only after initView returns, so mAdapter and the layout managers set below
        // are in place before filterUsers uses them.
        Handler(Looper.getMainLooper()).postDelayed({ filterUsers() }, 50)
        mAdapter = FriendAdapter(
            requireBaseActivity(),
            ArrayList(),
            true,
            binding.rcvFriendList,
            SelectReceiverPresenter(this)
        )
        binding.rcvFriendList?.apply {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = mAdapter
            isNestedScrollingEnabled = false
        }
        selectedAdapter = FriendRecentAdapter(
            requireBaseActivity(),
            ArrayList(),
            binding.rcvReceiverSelected,
            ActionListener(this, 2),
            "KEY_SCREEN_TRANSFER_CONTACTS"
        )

        binding.rcvReceiverSelected.apply {
            layoutManager = LinearLayoutManager(requireBaseActivity(), LinearLayoutManager.HORIZONTAL, false)
            adapter = selectedAdapter
        }
        // Receivers passed in at construction pre-fill the strip and enable Continue at once; with
        // null, Continue keeps whatever state the layout gives it.
        lstFriendSelected?.let {
            selectedAdapter.setData(it)
            setContinueEnabled(true)
        }
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = SelectReceiverBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        // Blocks repeat taps: the view is made unclickable here and clickable again after 1000 ms.
        if (v?.isClickable != false) {
            v?.isClickable = false
            v?.let {
                it.postDelayed({ it.isClickable = true }, 1000L)
            }
        }
        AppUtils.hideKeyboard(requireBaseActivity())
        when (v?.id) {
            R.id.groupInviteFriend -> {
                shareText(AppUtils.getInviteFriendMessage(requireBaseActivity()))
            }

            R.id.btnContinue -> {
                AppUtils.hideKeyboard(requireBaseActivity())
                val list = selectedAdapter.getData()
                val bundle = Bundle()
                bundle.putParcelableArrayList("KEY_BUNDLE_DATA", list)
                bundle.putString("KEY_BUNDLE_SCREEN", typeScreen)
                // Both claim screen types open InputClaimFragment with the same bundle; typeScreen
                // is passed along so it can tell them apart.
                if (typeScreen == "TYPE_SCREEN_CLAIM") {
                    replaceFragment(InputClaimFragment(), bundle)
                } else if (typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                    replaceFragment(InputClaimFragment(), bundle)
                } else {
                    // With no preselected receivers the transfer input screen opens and the method
                    // returns, so that branch never yields a value; otherwise the chosen list is
                    // sent back as JSON.
                    val jsonRaw = if (lstFriendSelected.isNullOrEmpty()){
                        replaceFragment(InputTransferFragment.newInstance(bundle), null)
                        return
                    } else {
                        // Falls back to an empty string when there is no activity or Gson
                        // instance.
                        baseActivity?.gson?.toJson(list) ?: ""
                    }
                    EventBus.postAddFriendToChat(jsonRaw)
                    // Returns to the previous screen after the selection is posted.
                    baseActivity?.supportFragmentManager?.popBackStack()
                }

            }
        }
    }

    fun setContinueEnabled(enabled: Boolean) {
        if (enabled) {
            // A null tint lets the button's background show its own colors again.
            binding.btnContinue.apply {
                this.isEnabled = true
                backgroundTintList = null
            }
        } else {
            val ctx = requireBaseActivity()
            binding.btnContinue.apply {
                isEnabled = false
                // Disabled buttons are greyed with colorButtonNormal; the theme-aware getColor
                // overload exists only from API 23, hence the version check.
                this.backgroundTintList = ColorStateList.valueOf(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ctx.resources.getColor(R.color.colorButtonNormal, ctx.theme)
                    } else {
                        ctx.resources.getColor(R.color.colorButtonNormal)
                    }
                )
            }
        }
    }

    // Returns the friends from fromIndex up to (not including) toIndex, clipped to the list size
    fun getFriendsPage(fromIndex: Int, toIndex: Int): ArrayList<UserInfo> {
        // Example with 25 friends: (0, 20) gives end 19 and indices 0..19; (20, 40) clips end to
        // 24 and gives 20..24; (30, 40) has fromIndex past the size and returns an empty list.
        val result = ArrayList<UserInfo>()
        val size = allFriends.size
        var end = toIndex - 1
        if (size < toIndex) {
            end = size - 1
        }
        if (fromIndex < size) {
            for (i in fromIndex..end) {
                result.add(allFriends[i])
            }
        }
        return result
    }

    /**
     * A full name: two or more words of letters (any script, so Vietnamese marks pass), e.g.
     * "Nguyen Van An"; digits or other signs fail.
     */
    private fun isValidFullName(text: String): Boolean {
        val words = text.split(' ').filter { it.isNotEmpty() }
        return words.size >= 2 && words.all { word -> word.all { it.isLetter() } }
    }

        private fun getSearchKeyword(): String {
        // A null keyword counts as empty, and surrounding spaces are ignored.
        return shareSearchViewModel.searchKeyword.value?.trim().orEmpty()
    }

    private fun setListVisible(show: Boolean) {
        if (show)
            ViewUtils.show(binding.rcvFriendList)
        else
            ViewUtils.hide(binding.rcvFriendList)
    }

    fun filterUsers() {
        // Starts each pass from a cleared list and the normal layout, with the empty view hidden
        // and both lists shown.
        displayUser.clear()
        ViewUtils.hide(binding.vlSearchEmpty)
        ViewUtils.show(binding.rcvFriendList)
        ViewUtils.show(binding.rcvReceiverSelected)
        // With no keyword only the first page of 20 friends is shown and paging restarts at 0; a
        // keyword searches all friends.
        if (getSearchKeyword().isEmpty()) {
            isSearching = false
            currentPage = 0
            displayUser.addAll(getFriendsPage(0, 20))
        } else {
            val searchText = getSearchKeyword().lowercase(Locale.getDefault())
            val temp = ArrayList<UserInfo>()
            allFriends.forEach {
                // Matches are case-insensitive substrings of the display name or the user name.
                // For example, "an" matches "Nguyen Van An"; a null user name never matches.
                val name = it.getDisplayFullname().lowercase(Locale.getDefault())
                val userNameMatch =
                    it.userName?.lowercase(Locale.getDefault())?.contains(searchText)
                val matchesSearch = name.contains(searchText) || userNameMatch == true

                if (matchesSearch) {
                    temp.add(it)
                }
            }
            displayUser.addAll(temp)
        }
        if (displayUser.isNullOrEmpty()) {
            // When nothing matches, a keyword that is a valid phone number is looked up as a
            // profile, and profileResult decides what shows. Any other keyword shows the empty
            // view and hides both lists.
            if (AppUtils.isValidPhoneNumber(getSearchKeyword()))
                friendViewModel.updateProfile(UserRequest(getSearchKeyword()))
            else {
                ViewUtils.hide(binding.rcvFriendList)
                ViewUtils.show(binding.vlSearchEmpty)
                ViewUtils.hide(binding.rcvReceiverSelected)
            }
        } else {
            ViewUtils.show(binding.rcvFriendList)
        }
        // Always runs, so an empty result also clears the adapter's rows.
        updateList(displayUser)
    }

    private fun updateList(newList: ArrayList<UserInfo>) {
        mAdapter.apply {
            // The adapter's lstData is refilled in place from newList, and every row is redrawn.
            lstData.clear()
            lstData.addAll(newList)
            notifyDataSetChanged()
        }
    }

    override fun initData() {
        ViewUtils.setClickListeners(this, binding.toolbar.imvToolbarLeft, binding.btnContinue)
        binding.rcvFriendList.addOnScrollListener(
            NotificationScrollListener(
                binding.rcvFriendList.layoutManager as LinearLayoutManager,
                this,
                3
            )
        )
        // Debounce: each keyword change cancels the pending filter and schedules a new one 1000 ms
        // later. A keyword that already forms a full name, such as "nguyen van", schedules
        // nothing.
        shareSearchViewModel.searchKeyword.observe(this, Observer { query ->
            val q = query?.trim().orEmpty()
            if (!isValidFullName(q)) {
                mainHandler.removeCallbacks(delayedTask)
                mainHandler.postDelayed(delayedTask, searchDelayMillis)
            }
        })
        // The loading state of the requests in flight.
        AnalyticsTracker.loading.observe(this, Observer {
            if (it) showLoading()
            else hideLoading()
        })
        // The user's friends, by section, fill allFriends, and the list is filtered again.
        transferViewModel.contactsResponse.observe(this, Observer { response ->
            allFriends.clear()
            ((response as? ContactsResponse)?.friend?.let { ResponseParser.parse(it, FriendsDataType(), baseActivity).data } as? List<*>)
                ?.forEach { section -> (section as SectionFriendsResponse).getFriends()?.let { allFriends.addAll(it) } }
            filterUsers()
        })
        // Asked for only after the contactsResponse observer is registered.
        transferViewModel.getContacts()
        // On errorCode 200 the activity result is RESULT_OK with the IS_CODE extra, and this
        // fragment's back stack is popped. Any other code sets RESULT_CANCELED and stays on this
        // screen.
        transferViewModel.unlockResponse.observe(this, Observer { response ->
            if(response.errorCode == STATUS_CODE_200) {
                val intent = Intent()
                intent.putExtra("IS_CODE", response.result.isCode)
                requireBaseActivity().setResult(Activity.RESULT_OK, intent)
                parentFragmentManager.popBackStack()
            } else {
                val intent = Intent()
                requireBaseActivity().setResult(Activity.RESULT_CANCELED, intent)
            }

        })
        // Answers the updateProfile call that filterUsers makes for a phone-number keyword.
        friendViewModel.profileResult.observe(this, Observer { response ->
            val user = response as UserInfo?
            if (user != null && user.isSuccessful()) {
                // A looked-up profile counts as a receiver only with both a full name and a
                // user id. It then replaces displayUser with a single entry.
                if (!user.userFullname.isNullOrEmpty() && !user.userId.isNullOrEmpty()) {
                    displayUser.clear()
                    displayUser.add(UserInfo().apply {
                        userId = user.userId
                        userName = user.userName
                        userFullname = user.userFullname
                        userAvatar = user.userAvatar
                    })
                    // displayUser is changed here, so the adapter is refreshed from it.
                    updateList(displayUser)
                    ViewUtils.show(binding.rcvFriendList)
                    ViewUtils.hide(binding.vlSearchEmpty)
                    ViewUtils.show(binding.rcvReceiverSelected)
                }else {
                    ViewUtils.hide(binding.rcvFriendList)
                    ViewUtils.show(binding.vlSearchEmpty)
                    ViewUtils.hide(binding.rcvReceiverSelected)
                }
            }
            // A failed lookup shows the empty view and hides both lists; a null response changes
            // nothing.
            if (user != null && !user.isSuccessful()) {
                ViewUtils.hide(binding.rcvFriendList)
                ViewUtils.show(binding.vlSearchEmpty)
                ViewUtils.hide(binding.rcvReceiverSelected)
            }

        })
    }

    companion object {
        /** The errorCode of a request that went through. */
        const val STATUS_CODE_200 = 200
    }
}
