/*
 * Offers four friend actions in a bottom sheet. Each button hands this sheet and an action code to
 * a FriendActionClickListener, and close() dismisses the sheet with dismissAllowingStateLoss. That
 * call commits the removal even after the fragment's state has been saved.
 */
package com.renlaria.foxpay.common.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.FriendActionClickListener
import app.dialog.FriendActionListener
import com.renlaria.foxpay.databinding.DialogActionFriendsBinding
import com.renlaria.foxpay.feature.base.BaseBottomSheetFragment

/**
 * actionListener is public, so the click listeners that receive this sheet can reach it.
 */
class DlActionFriends(val actionListener: FriendActionListener) :
    BaseBottomSheetFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DialogActionFriendsBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogActionFriendsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        // The codes do not follow button order: add friend is 0, scan QR is 1, create group is 2
        // and update phone book is 3.
        binding.btnAddFriend.setOnClickListener(FriendActionClickListener(this, 0))
        binding.btnCreateGroup.setOnClickListener(FriendActionClickListener(this, 2))
        binding.btnScanQRConect.setOnClickListener(FriendActionClickListener(this, 1))
        binding.btnUpdatePhoneBook.setOnClickListener(FriendActionClickListener(this, 3))
    }


    /** Closes the sheet once an action was chosen. */
    fun close() = dismissAllowingStateLoss()
}
