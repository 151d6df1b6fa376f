/*
 * Group tab of the receiver picker. groups holds everything the server returned, and displayGroups
 * is the filtered view that the adapter was built on. SelectGroupObserver receives the server
 * answer with index 0 and the shared keyword with index 1. showList rebuilds displayGroups from
 * groups for the current keyword and chooses which empty text, if any, shows. Both initView and
 * swipe-to-refresh request groups through loadGroups.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.friend.GroupListAdapter
import app.friend3.FriendViewModel
import app.friend3.ReceiverViewModel
import app.home.ActionListener
import app.model3.GroupFriends
import app.transfer.SelectGroupObserver
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Locale

/**
 * The group tab of the receiver picker. It lists the user's groups that can receive a transfer,
 * filtered by the keyword typed in the host's search box; a tap on a group (ClickDispatcher2,
 * listener kind 1) goes on to the transfer or claim input for screenType. fromTransfer is set when
 * the picker was opened from the transfer input to hand a group back.
 */
class SelectGroupFragment(
    val screenType: String?,
    val fromTransfer: Boolean,
) : BaseFragment(), View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * No-argument constructor for re-creation by the framework. It gives a picker with no
     * screenType that was not opened from the transfer input.
     */
    constructor() : this(null, false)

    lateinit var binding: app.ui.binding.SelectGroupBinding
    lateinit var adapter: GroupListAdapter

    /** Every group loaded from the server. */
    val groups: ArrayList<GroupFriends> = arrayListOf()

    /** The groups that match the keyword, as the list shows them. */
    val displayGroups: ArrayList<GroupFriends> = arrayListOf()

    /**
     * viewModel below delegates to this same Lazy, so both resolve to one FriendViewModel
     * instance.
     */
    val viewModelLazy: Lazy<FriendViewModel> = viewModel()
    private val viewModel: FriendViewModel by viewModelLazy
    /**
     * Stays null until initData. Every use goes through ?., so a missing view model reads as an
     * empty keyword.
     */
    private var receiverViewModel: ReceiverViewModel? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = app.ui.binding.SelectGroupBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The adapter keeps a reference to displayGroups, so filling that list is what changes the
        // rows.
        adapter = GroupListAdapter(requireBaseActivity(), displayGroups, ActionListener(this, 1))
        binding.rcvGroup.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvGroup.adapter = adapter
        // The empty block starts hidden, so it does not show before the first answer arrives.
        ViewUtils.hide(binding.llGroupEmpty)
        loadGroups()
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.btnCreateGroup)
        binding.swipeRefreshLayout.setOnRefreshListener(this)
        viewModel.groupResponse.observe(this, SelectGroupObserver(this, 0))
        // The keyword is shared by the host's search box through the activity's view model.
        receiverViewModel = ViewModelProvider(requireBaseActivity())[ReceiverViewModel::class.java]
        receiverViewModel?.searchKeyword?.observe(this, SelectGroupObserver(this, 1))
    }

    /** Only groups whose members can all receive money are asked for. */
    fun loadGroups() {
        // Without an attached activity, nothing is requested.
        baseActivity?.let { viewModel.getFriendGroup(it, true) }
    }

    override fun onRefresh() {
        binding.swipeRefreshLayout.isRefreshing = true
        loadGroups()
    }

    /** Shows the groups whose name holds the keyword (all of them for an empty keyword). */
    fun showList() {
        // The keyword is trimmed and lower-cased with the default locale, and so are the names
        // below. For example, "  Team " becomes "team" and matches "My TEAM".
        val keyword = receiverViewModel?.searchKeyword?.value?.trim()?.lowercase(Locale.getDefault()).orEmpty()
        displayGroups.clear()
        if (keyword.isEmpty()) {
            displayGroups.addAll(groups)
        } else {
            // A group whose name is null never matches a non-empty keyword.
            groups.filterTo(displayGroups) {
                it.groupName?.lowercase(Locale.getDefault())?.contains(keyword) == true
            }
        }
        if (displayGroups.isEmpty() && groups.isNotEmpty()) {
            // Groups exist but none matches: the no-result text without the create button.
            ViewUtils.show(binding.llGroupEmpty)
            ViewUtils.hide(binding.btnCreateGroup)
            binding.vlSearchEmpty.text = getString(R.string.txt_service_not_friend)
        } else if (groups.isEmpty()) {
            // Reached only when groups is empty, because the first branch needs groups to be
            // non-empty. In that case any keyword, empty or not, gets the create-group state.
            showEmptyState(false)
        } else {
            ViewUtils.hide(binding.llGroupEmpty)
        }
        // The list container is shown in every branch, including behind an empty block.
        ViewUtils.show(binding.swipeRefreshLayout)
        // updateData receives the same displayGroups object the adapter was built with.
        adapter.updateData(displayGroups)
    }

    /** With no group at all, the empty text and the button to create one show instead of the list. */
    fun showEmptyState(hasGroups: Boolean) {
        // With true, the empty block is hidden and the list shown, while the button and text stay
        // as they were. With false, the button is shown again, undoing the hide from the no-match
        // branch.
        if (hasGroups) {
            ViewUtils.hide(binding.llGroupEmpty)
            ViewUtils.show(binding.swipeRefreshLayout)
        } else {
            ViewUtils.show(binding.llGroupEmpty)
            ViewUtils.show(binding.btnCreateGroup)
            binding.vlSearchEmpty.text = getString(R.string.msg_group_list_empty)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCreateGroup -> {
                val bundle = Bundle().apply {
                    // The friend picker gets only this screen key; screenType and fromTransfer are
                    // not passed on.
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CREATE_GROUP")
                }
                addFragment(SelectFriendFragment(), bundle)
            }
        }
    }
}
