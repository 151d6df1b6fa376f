package app.transfer

import com.renlaria.foxpay.feature.transfer.ui.SelectReceiverFragment

/**
 * The owner of the receiver picker's friend list (FriendAdapter): the row handlers
 * (FriendClickListener, ClickDispatcher2) reach the picker through it to select a receiver or
 * share an invite.
 */
class SelectReceiverPresenter(val fragment: SelectReceiverFragment)
