/*
 * Lets DiffUtil compare two UserInfo lists: rows are the same item when userName matches and
 * unchanged when UserInfo.equals holds, so another field changing marks a row changed, not
 * replaced.
 */
package app.friend

import androidx.recyclerview.widget.DiffUtil
import app.model4.UserInfo

class FriendDiffCallback(
    val lstOldWish: ArrayList<UserInfo>,
    val lstNewWish: ArrayList<UserInfo>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return lstOldWish.size
    }

    override fun getNewListSize(): Int {
        return lstNewWish.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return lstOldWish[oldItemPosition].userName == lstNewWish[newItemPosition].userName
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return lstOldWish[oldItemPosition] == lstNewWish[newItemPosition]
    }

}
