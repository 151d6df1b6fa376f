package friendaction

import app.friend.MemberClickCallback
import com.renlaria.foxpay.feature.friend.ui.UpdateGroupFragment

/**
 * The owner of the member list of the group screen (MemberListAdapter): the more button of a member
 * (ClickDispatcher kind 4) reaches the group screen through it to remove that member.
 */
class UpdateGroupListener(val fragment: UpdateGroupFragment) : MemberClickCallback
