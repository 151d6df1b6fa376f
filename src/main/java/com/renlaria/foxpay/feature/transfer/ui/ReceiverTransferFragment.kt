/*
 * Shows the receivers of a transfer with each one's share and the total, lets the user add
 * members, and hands the result back to the target fragment through onActivityResult. initView
 * reads the friends, the total and a hide flag from the arguments, snapshots each friend's
 * starting amount and builds the list adapter. When nobody has an amount yet, it splits the total
 * evenly once the list posts. onActivityResult merges friends picked in SelectFriendFragment.
 * Confirm returns the edited list with the current total, while back or the toolbar arrow returns
 * the snapshot amounts with the starting total; both exits end in closeScreen.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ReceiverTransferBinding
import app.transfer.ReceiverTransferListener
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.transfer.adapter.ReceiverMemberAdapter
import app.util2.BackPressHandler
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import app.util.ViewUtils

class ReceiverTransferFragment : BaseFragment(), View.OnClickListener,
    BackPressHandler {

    lateinit var binding: ReceiverTransferBinding
    var adapter: ReceiverMemberAdapter? = null
    var selectedFriends: ArrayList<UserInfo>? = null
    /**
     * Current total shown on screen; it grows when added friends inherit a shared amount and is
     * what Confirm returns.
     */
    var totalMoney: Long = DEFAULT_FLAG5.toLong()
    /**
     * Holds the same UserInfo objects as the incoming selection and is what the back path returns
     * after their amounts are restored.
     */
    private var resultFriends: ArrayList<UserInfo>? = null
    /**
     * Per-user snapshot of the amounts at open, used only to roll back edits when leaving without
     * confirming.
     */
    private var transferItems: ArrayList<UserInfo>? = null
    /**
     * Total at open, returned on back so the caller keeps its original sum.
     */
    private var originalTotal: Long = 0L
    /**
     * Null when there are no arguments; only an explicit true hides the add button and the remove
     * icons.
     */
    private var hideAddMember: Boolean? = false

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = ReceiverTransferBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initView() {
        baseActivity?.let { ViewUtils.prepareScreen(it) }
        (binding.toolbar.titleText as AppCompatTextView)
            .setText(getString(R.string.txt_receiver))

        selectedFriends = arguments?.getParcelableArrayList("KEY_BUNDLE_DATA_FRIEND")
        totalMoney = arguments?.getLong("KEY_BUNDLE_DATA") ?: DEFAULT_FLAG5.toLong()
        hideAddMember = arguments?.getBoolean("KEY_BUNDLE_DATA_ID")

        // Must be taken before any later change to totalMoney, so back can return the starting
        // value.
        originalTotal = totalMoney
        resultFriends = ArrayList()
        transferItems = ArrayList()

        selectedFriends?.let { selected ->
            resultFriends?.addAll(selected)
            for (friend in selected) {
                val money = friend.moneyDivider
                // A friend's amount is kept only when both it and the total are positive. If the
                // total is 0, for example, every snapshot entry is 0, and back resets all amounts
                // to 0.
                if ((money ?: 0L) > DEFAULT_FLAG5 && totalMoney > DEFAULT_FLAG5) {
                    transferItems?.add(
                        UserInfo(
                            userId = friend.userId,
                            moneyDivider = friend.moneyDivider
                        )
                    )
                } else {
                    transferItems?.add(UserInfo(userId = friend.userId, moneyDivider = 0L))
                }
            }
        }

        binding.vlMoneyTotalTransfer.setSimpleMoneyText(totalMoney)

        arguments?.getInt("KEY_BUNDLE_DATA_GROUP")
        // A null flag counts as false here, so remove icons stay visible.
        val showDeleteIcon = hideAddMember != true
        if (hideAddMember == true) {
            ViewUtils.hide(binding.imvAddMember)
        }

        // Guarantees a non-null list for the adapter's non-null lstData and for the later !! uses
        // in onClick.
        if (selectedFriends == null) {
            selectedFriends = ArrayList()
        }
        adapter = ReceiverMemberAdapter(
            mContext = requireBaseActivity(),
            lstData = selectedFriends!!,
            recyclerView = binding.rcvInputTransfer,
            showRemove = showDeleteIcon,
            onItemMemberClickListener = ReceiverTransferListener(this)
        )

        val rcvInputTransfer = binding.rcvInputTransfer
        rcvInputTransfer.layoutManager = LinearLayoutManager(requireBaseActivity())
        rcvInputTransfer.adapter = adapter

        // Auto-split needs a positive total, at least one receiver and no receiver holding an
        // amount. The first entry is checked first as a quick exit, then the whole list.
        if (totalMoney > 0 && (selectedFriends?.size ?: 0) > 0) {
            val divider = selectedFriends?.get(0)?.moneyDivider ?: 0L
            if (divider == 0L) {
                val isAllEmpty = !selectedFriends!!.any { (it.moneyDivider ?: 0L) > 0L }
                if (isAllEmpty) {
                    adapter?.let { memberAdapter ->
                        val total = totalMoney
                        // Deferred to the RecyclerView's message queue, so the shares are written
                        // and redrawn after this setup returns.
                        memberAdapter.recyclerView.post {
                            // Even split; the first receiver also takes the remainder, so the
                            // shares add up to the total (1000 over 3 gives 334, 333, 333).
                            val count = memberAdapter.lstData.size.toLong()
                            if (count > 0) {
                                val rest = total % count
                                val share = (total - rest) / count
                                memberAdapter.lstData.forEachIndexed { index, item ->
                                    item.moneyDivider = if (index == 0) share + rest else share
                                }
                                memberAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.leftIcon as AppCompatImageView,
            binding.btnConfirmMoney,
            binding.imvAddMember
        )
    }

    override fun onBackPressed(): Boolean {
        submitSelection()
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            val newSelectedFriends = data?.getParcelableArrayListExtra<UserInfo>("KEY_BUNDLE_DATA")
            // An empty or missing pick changes nothing.
            if ((newSelectedFriends?.size ?: 0) > 0) {
                binding.apply {
                    val existingFriends = selectedFriends ?: return
                    val firstValue = existingFriends.firstOrNull()?.moneyDivider ?: 0L
                    // True when existing receivers hold different amounts; an empty list gives
                    // firstValue 0 and false.
                    val isDifferent = existingFriends.any { it.moneyDivider != firstValue }

                    // With equal shares, each newcomer copies the share and the total grows. Two
                    // receivers at 300 with total 600 plus one new friend gives 300 to the
                    // newcomer and a total of 900. With unequal shares, newcomers get 0 and the
                    // total stays, so Confirm will ask for their amounts.
                    newSelectedFriends!!.forEach { newFriend ->
                        if (isDifferent) {
                            newFriend.moneyDivider = DEFAULT_FLAG5.toLong()
                        } else {
                            val newMoney = firstValue
                            newFriend.moneyDivider = newMoney
                            totalMoney += newMoney
                        }
                    }
                    existingFriends.addAll(newSelectedFriends)
                    (vlMoneyTotalTransfer as TextViewShowMoney).setSimpleMoneyText(totalMoney)
                    adapter?.notifyDataSetChanged()
                    ViewUtils.enable(btnConfirmMoney as AppCompatButton)
                }
            }
        }
    }

    override fun onClick(view: View?) {
        // Blocks repeated taps for a short time
        if (!(view != null && !view.isClickable)) {
            view?.isClickable = false
            if (view != null) {
                CommonUtils.runDelayed(28, view, 1000L)
            }
        }

        when (view?.id) {
            R.id.imvToolbarLeft -> submitSelection()
            R.id.btnConfirmMoney -> {
                // Confirm is refused while any receiver has a null or 0 amount.
                var hasEmptyMoney = false
                selectedFriends!!.forEach {
                    if (it.moneyDivider == null || it.moneyDivider == 0L) {
                        hasEmptyMoney = true
                    }
                }
                if (hasEmptyMoney) {
                    requireBaseActivity().showSnackBar(getString(R.string.msg_must_input_money), null)
                } else {
                    val intent = Intent(requireBaseActivity(), ReceiverTransferFragment::class.java)
                    // Returns the live total and list, including any amounts edited in the adapter
                    // and any friends added here.
                    intent.putExtra("KEY_BUNDLE_DATA", totalMoney)
                    intent.putExtra("KEY_BUNDLE_DATA_FRIEND", selectedFriends)
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                    closeScreen()
                }
            }
            R.id.imvAddMember -> {
                val bundle = Bundle().apply {
                    putParcelableArrayList("KEY_BUNDLE_DATA", selectedFriends)
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CHOOSE_RECEIVER")
                    // Forwards this screen's own KEY_BUNDLE_SCREEN argument under a different key;
                    // the picker's result comes back to onActivityResult with request code 1011.
                    putString("KEY_BUNDLE_SCREEN_TRANSFER", arguments?.getString("KEY_BUNDLE_SCREEN"))
                    putParcelableArrayList("KEY_BUNDLE_DATA_FRIEND_SELECTED", selectedFriends ?: ArrayList())
                }
                addFragmentForResult(SelectFriendFragment(), bundle, 1011)
            }
        }
    }

    private fun submitSelection() {
        // Copies each snapshot amount back onto the matching user by userId. A friend edited from
        // 500 to 700 goes back to 500; friends added later have no snapshot entry and keep what
        // they hold.
        resultFriends?.let { results ->
            if (results.size > 0 && (transferItems?.size ?: 0) > 0) {
                results.forEach { result ->
                    transferItems!!.forEach { item ->
                        if (item.userId == result.userId) {
                            result.moneyDivider = item.moneyDivider
                        }
                    }
                }
            }
        }

        val intent = Intent(requireBaseActivity(), ReceiverTransferFragment::class.java)
        intent.putExtra("KEY_BUNDLE_DATA", originalTotal)
        intent.putExtra("KEY_BUNDLE_DATA_FRIEND", resultFriends)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)

        closeScreen()
    }

    private fun closeScreen() {
        // Skips closing entirely when there is no activity or it is no longer alive.
        baseActivity?.let {
            if (it.isActivityAlive()) {
                val act: Activity? = requireBaseActivity()
                act?.let { a ->
                    val inputMethodManager = a.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hides the keyboard before leaving, using the focused view's window token, or
                    // a fresh View's token when nothing has focus.
                    inputMethodManager.hideSoftInputFromWindow(
                        (a.currentFocus ?: View(a)).windowToken, 0
                    )
                }
                popBackOrFinish()
            }
        }
    }

    companion object {
        /**
         * Zero, used as the default total and as the floor amounts must exceed.
         */
        const val DEFAULT_FLAG5 = 0
    }
}
