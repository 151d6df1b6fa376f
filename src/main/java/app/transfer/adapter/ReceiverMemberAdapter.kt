/*
 * Shows the chosen transfer receivers in a RecyclerView, one row per UserInfo in lstData, with
 * name, user name, avatar and amount. Rows are built by ReceiverMemberViewHolder. Each row's
 * remove icon and amount view get a ReceiverMemberClickListener that acts on the listener's
 * fragment. updateItem redraws one row after its amount changes.
 */
package app.transfer.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.transfer.ReceiverTransferListener as OnItemMemberClickListener
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.makeramen.roundedimageview.RoundedImageView

class ReceiverMemberAdapter(
    val mContext: Context,
    val lstData: ArrayList<UserInfo>,
    val recyclerView: RecyclerView,
    val showRemove: Boolean,
    val onItemMemberClickListener: OnItemMemberClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val isEditable = true

    /**
     * Copies only moneyDivider onto the stored entry equal to mData (the first match by equals)
     * and redraws that row; a user not in the list is ignored.
     */
    fun updateItem(mData: UserInfo) {
        if (lstData.contains(mData)) {
            val idx = lstData.indexOf(mData)
            if (idx != -1) {
                lstData[idx].moneyDivider = mData.moneyDivider
                notifyItemChanged(idx)
            }
        }
    }

    override fun getItemCount(): Int {
        return lstData.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {

        // There is a single view type, so every row inflates the same layout and the holder keeps
        // a reference to this adapter.
        return ReceiverMemberViewHolder(
            this,
            ViewUtils.inflate(parent, R.layout.item_list_input_money_transfer)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is ReceiverMemberViewHolder){
            val mData = lstData[position]
            val binding = holder.binding
            binding.vlNameContact.text = mData.userFullname
            binding.vlPhoneNumber.text = mData.userName
            val adapter = holder.adapter
            val avatarView = binding.imvItemAvatar as RoundedImageView
            AppUtils.loadAvatar(adapter.mContext, avatarView, mData.userAvatar)
            val moneyView = binding.vlItemShowMoney as TextViewShowMoney
            // A null amount is shown as the formatted value of "0".
            moneyView.setMoneyText(AppUtils.formatMoney(adapter.mContext, mData.moneyDivider?.toString() ?: "0"))
            val removeView = binding.imvRemoveSelected as AppCompatImageView
            // Kind 0 removes this member from the transfer; kind 1 opens the amount editor for it.
            removeView.setOnClickListener(ReceiverMemberClickListener(adapter, mData, 0))
            moneyView.setOnClickListener(ReceiverMemberClickListener(adapter, mData, 1))
            // The wallet badge marks the wallet's own staff.
            if (mData.cusStaff == true) {
                ViewUtils.show(binding.imvFoxpay)
            } else {
                ViewUtils.hide(binding.imvFoxpay)
            }
            // The remove icon needs at least two rows and showRemove, so the last member cannot be
            // removed. With one row left, the icon is hidden. Removals call notifyDataSetChanged,
            // which rebinds every row so this is rechecked.
            if (adapter.itemCount > 1 && adapter.showRemove) {
                ViewUtils.show(removeView)
            } else {
                ViewUtils.hide(removeView)
            }
            if (adapter.isEditable) {
                mData.userId == adapter.lstData[0].userId
            } else {
                ViewUtils.hide(moneyView)
                ViewUtils.hide(binding.lineMoney)
                ViewUtils.hide(removeView)
                if (mData.isActive == true) {
                    ViewUtils.hide(binding.imvLockReceiver)
                } else {
                    ViewUtils.show(binding.imvLockReceiver)
                }
            }
        }

    }
}
