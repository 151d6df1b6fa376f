/*
 * Shows a bottom sheet with the details of a transaction that may have several receivers. It joins
 * the receivers' names into one comma-separated line, fills the group name and avatar, and lists
 * every entry through TransactionAdapter. Tapping the group row turns the receivers into a
 * GroupFriends and, depending on the listener's action, opens GroupFriendDetailFragment on a
 * history detail screen before dismissing. createContentView must run before initViews, because
 * initViews reads the lateinit binding.
 */
package com.renlaria.foxpay.common.dialog

import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import app.model3.GroupFriends
import app.model4.UserInfo
import android.os.Bundle
import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.FragmentActionListener
import app.transaction.TransactionResultResponse
import app.transfer.adapter.OnItemClickListener
import app.transfer.adapter.TransactionAdapter
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogTransactionViewDetailBinding
import app.image.ImageLoader
import app.util.ViewUtils

@SuppressLint("ValidFragment")
class BottomSheetDetailTransaction(
    private val mContext: Context,
    private val transactionResultResponse: TransactionResultResponse
) : BaseBottomSheetFragment() {
    /**
     * This is the only constructor that sets onItemClickListener; with the primary constructor it
     * stays null, so a tap on the group row just closes the sheet.
     */
    @SuppressLint("ValidFragment")
    constructor(
        mContext: Context,
        transactionResultResponse: TransactionResultResponse,
        onItemClickListener: OnItemClickListener
    ) : this(mContext, transactionResultResponse) {
        this.onItemClickListener = onItemClickListener
    }

    /**
     * The tap handler casts this to FragmentActionListener to read its action and its host
     * fragment.
     */
    var onItemClickListener: OnItemClickListener? = null

    private lateinit var binding: DialogTransactionViewDetailBinding

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogTransactionViewDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        // Both the back action and a tap outside close the sheet.
        dialog?.setCancelable(true)
        dialog?.setCanceledOnTouchOutside(true)
        // Comma-separated member names; the entry matching the last receiver gets no comma
        var listMember = ""
        // The list is built before the group and non-group branches so that both can show it. A
        // null data list leaves it empty. Each name first passes through AppUtils.getLastWord.
        val list = transactionResultResponse.data
        if (list != null) {
            for (user in list) {
                // Entries are compared by receiver id, not by position. With ids 1, 3, 3, both
                // entries with id 3 get no comma after them.
                listMember += if (user.idCustomerReceive != list[list.size - 1].idCustomerReceive) {
                    "${AppUtils.getLastWord(user.userFullName)}, "
                } else {
                    "${AppUtils.getLastWord(user.userFullName)}"
                }
            }
        }
        binding.llGroupInfo.setOnClickListener { view ->
            // Block repeated taps; the view is clickable again after a second.
            if (view == null || view.isClickable) {
                view?.isClickable = false
                view?.let { CommonUtils.postDelayed(28, it, 1000L) }
            }
            // With no listener the sheet stays open.
            val listener = onItemClickListener ?: return@setOnClickListener
            val fragment = listener as FragmentActionListener
            // Action 0 only closes the sheet; action 1 opens the group from a HistoryDetailFragment
            // and every other action from a HistoryDetailRefundFragment.
            if (fragment.action != 0) {
                // A null or empty member list yields a group with no members; the detail screen
                // opens all the same.
                val members = ArrayList<UserInfo>()
                transactionResultResponse.data?.forEach { item ->
                    members.add(
                        UserInfo(
                            userId = item.idCustomerReceive,
                            // The wallet's user name is its phone number.
                            userName = item.mobile,
                            userFullname = item.userFullName,
                            userAvatar = item.avatar
                        )
                    )
                }
                // The group's id and name come from the transaction itself, not from its members.
                val groupFriend = GroupFriends(transactionResultResponse.idGroup, transactionResultResponse.groupName, members)
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", groupFriend)
                // For example, action 1 casts the host to HistoryDetailFragment; action 2 casts it
                // to HistoryDetailRefundFragment.
                if (fragment.action == 1) {
                    (fragment.fragment as HistoryDetailFragment).addFragment(GroupFriendDetailFragment(), bundle)
                } else {
                    (fragment.fragment as HistoryDetailRefundFragment).addFragment(GroupFriendDetailFragment(), bundle)
                }
            }
            // This runs for every action once a listener is set, action 0 included, after any
            // detail fragment has been added.
            dismiss()
        }

        // A non-null, non-zero idGroup marks a named group. Otherwise the default name and the
        // light group icon are shown.
        if (transactionResultResponse.idGroup != null && transactionResultResponse.idGroup != 0) {
            // A null or empty group name falls back to the default group name string.
            if (transactionResultResponse.groupName.isNullOrEmpty()) {
                binding.vlGroupName.text = getString(R.string.tt_group_name_default)
            } else {
                binding.vlGroupName.text = transactionResultResponse.groupName
            }
            val img = transactionResultResponse.groupAvatar
            // The remote avatar is loaded only when one is present, it does not contain the
            // default profile avatar path, and it is not "-11". Every other case shows the dark
            // group icon.
            if (!img.isNullOrEmpty() && !img.contains("media/image/src/profile/default/avatar.jpg") && img != "-11") {
                ImageLoader.loadImage(mContext, binding.imvItemAvatar, img)
            } else {
                binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
            }
            binding.vlGroupMember.text = listMember
        } else {
            binding.vlGroupName.text = getString(R.string.tt_group_name_default)
            binding.vlGroupMember.text = listMember
            val preferences = PreferenceStore(mContext)
            binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_light)
        }

        binding.rcvViewTransactionDetail.layoutManager = LinearLayoutManager(mContext)
        val listData = transactionResultResponse.data
        if (listData != null) {
            // The group row is shown only with more than one receiver. For example, size 1 hides
            // it, so its tap handler cannot fire. A null list leaves both the row's visibility and
            // the adapter untouched.
            if (listData.size > 1) {
                ViewUtils.makeVisible(binding.llGroupInfo)
            } else {
                ViewUtils.makeGone(binding.llGroupInfo)
            }
            // Rows get their own FragmentActionListener with action 0, which is separate from
            // onItemClickListener.
            binding.rcvViewTransactionDetail.adapter =
                TransactionAdapter(mContext, listData, FragmentActionListener(this, 0))
        }
    }
}
