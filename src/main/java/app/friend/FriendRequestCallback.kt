/*
 * Every callback gets the row's UserInfo; onImageClick also gets the AppCompatImageView that was
 * tapped, so the handler can act on that very view.
 */
package app.friend

import androidx.appcompat.widget.AppCompatImageView
import app.model4.UserInfo

/**
 * Told about the rows of a contact list (FriendListAdapter): the invite button of a contact
 * without a wallet shares the user's referral, a row being bound, and a tap on a row's image.
 */
interface FriendRequestCallback {
    fun shareReferral(referral: UserInfo)

    fun onDataBound(referral: UserInfo)

    fun onImageClick(image: AppCompatImageView, referral: UserInfo)
}
