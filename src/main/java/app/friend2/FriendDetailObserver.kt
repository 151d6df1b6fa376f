/*
 * Observes a stream of responses for a friend-detail screen and applies each one to a
 * FriendDetailFragment, with the constructor's kind choosing which response type is expected and
 * which update runs. Kind 0 renders the friend's detail into one of four layouts, depending on
 * userId, isFriend, friendRequestId and requestSent, then builds the transaction list with an
 * adapter, a reversed layout manager and a FriendTransactionPager scroll listener. Kind 1 appends
 * a further page of transactions to the adapter that kind 0 created, so kind 0 has to have run
 * first. Kinds 2, 3 and every other value handle cancel-claim, invite-sent and accept-friend
 * results, and the last two publish RELOAD_DATA on the event bus. All state lives on the fragment
 * (friend, historyAdapter, hasPendingAction, binding), and each branch reads and changes it inside
 * fragment.apply.
 */
package app.friend2

import android.os.Build
import android.text.Html
import android.text.Spanned
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.ResponseCommon
import app.cardform.ScrollDirection
import app.model2.ClaimInfoResponse as CancelClaimResponse
import app.deeplink.ResponseParser
import app.friend.FriendDetailAdapter
import app.model3.FriendDetailResponse
import app.model3.SuccessResponse
import app.model4.HomeActivityModel as UserFriendTransactionItem
import event.EventBus as RxBus
import app.util.ViewUtils
import app.util2.AppEvent
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragmentParserObjectData as FriendDetailParserObjectData
import java.util.ArrayList

/**
 * One instance serves one stream, and kind must match the type that stream emits, because every
 * branch starts with a hard cast of value to its own response class.
 */
class FriendDetailObserver(private val fragment: FriendDetailFragment, private val kind: Int) :
    Observer<Any?> {

    /**
     * A null value does nothing in any branch. Kind 1 also needs code 200, and the other kinds use
     * a null or empty errorCode to mean success.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            // Kind 0. A non-empty top-level errorCode shows its message and skips both the detail
            // and the transaction parts. Otherwise the detail and the transactions are handled
            // independently, so a detail error still lets the list build.
            0 -> {
                val resp = value as FriendDetailResponse?
                val data = resp
                fragment.apply {
                    if (data != null) {
                        if (!data.errorCode.isNullOrEmpty()) {
                            showMessage(data.errorMessage)
                        } else {
                            // A null detail also passes this check, because detail?.errorCode is
                            // then null. The let below then skips, and nothing is shown and no
                            // message appears.
                            if (data.detail?.errorCode.isNullOrEmpty()) {
                                data.detail?.let { friendInfo ->
                                    friend = friendInfo
                                    binding.itemContentText.text = friendInfo.userFullname
                                    isFlagEnabled
                                    // Both avatars are reset to the add-friend placeholder first,
                                    // so a later branch only needs to override the ones it uses.
                                    binding.imvMyAvatar.setImageResource(R.mipmap.ic_avatar_add_friend_light)
                                    binding.imvYourAvatar.setImageResource(R.mipmap.ic_avatar_add_friend_light)
                                    // With no userId, the bottom container, status text and invite
                                    // button are hidden and the transaction list is shown.
                                    if (friendInfo.userId.isNullOrEmpty()) {
                                        ViewUtils.hideView(binding.bottomItemsContainer)
                                        ViewUtils.hideView(binding.statusText)
                                        ViewUtils.showView(binding.detailItemsList)
                                        ViewUtils.showView(binding.detailContent)
                                        ViewUtils.hideView(binding.btnSendInvite)
                                        binding.statusText.text =
                                            getString(R.string.txt_friend_foxpay)
                                        ViewUtils.showView(binding.imvMyAvatar)
                                        ViewUtils.showView(binding.friendBadge)
                                    } else {
                                        // Only an explicit true counts, so a null isFriend falls
                                        // through to the request branches below.
                                        if (friendInfo.isFriend == true) {
                                            PreferenceStore(requireBaseActivity())

                                            binding.apply {
                                                // Friend layout: the bottom container and status
                                                // text are shown, and the transaction list, amount
                                                // group, own avatar and detail content are hidden.
                                                friendBadge.setImageResource(R.mipmap.ic_is_friend_light)
                                                detailContent.setImageResource(R.mipmap.ic_is_friend_light)
                                                ViewUtils.showView(bottomItemsContainer)
                                                ViewUtils.showView(statusText)
                                                ViewUtils.hideView(detailItemsList)
                                                ViewUtils.hideView(amountGroup)
                                                ViewUtils.hideView(imvMyAvatar)
                                                ViewUtils.hideView(detailContent)

                                                // The friend's avatar goes into both the large view
                                                // and the toolbar view.
                                                AppUtils.loadAvatar(
                                                    requireBaseActivity(),
                                                    imvYourAvatar,
                                                    friendInfo.userAvatar
                                                )
                                                AppUtils.loadAvatar(
                                                    requireBaseActivity(),
                                                    binding.imvAvatarToolbar,
                                                    friendInfo.userAvatar
                                                )
                                                // The friendship message is formatted with the
                                                // friend's full name and parsed as HTML, so markup
                                                // in the string resource shows as styled text.
                                                itemTitleText.text = AppUtils.fromHtml(
                                                    getString(
                                                        R.string.msg_you_and_me_friend,
                                                        friendInfo.userFullname
                                                    )
                                                )
                                                processingText.text = friendInfo.createdAt

                                                // Only runs when user info is stored. Without it,
                                                // imvMyAvatar keeps the placeholder set above.
                                                sharedPreferences.getUserInfo()?.let {
                                                    AppUtils.loadAvatar(
                                                        requireBaseActivity(),
                                                        imvMyAvatar,
                                                        it.userAvatar
                                                    )

                                                }
                                            }
                                        } else {
                                            // Neither friend nor holding a request id, so this is
                                            // the send-invite layout. Status text defaults to the
                                            // generic string and is replaced when an invite has
                                            // already gone out.
                                            if (friendInfo.friendRequestId.isNullOrEmpty()) {
                                                ViewUtils.showView(binding.imvMyAvatar)
                                                AppUtils.loadAvatar(
                                                    requireBaseActivity(),
                                                    binding.imvAvatarToolbar,
                                                    friendInfo.userAvatar
                                                )
                                                AppUtils.loadAvatar(
                                                    requireBaseActivity(),
                                                    binding.imvYourAvatar,
                                                    friendInfo.userAvatar
                                                )
                                                binding.statusText.text =
                                                    getString(R.string.txt_friend_foxpay)
                                                ViewUtils.showView(binding.friendBadge)
                                                ViewUtils.showView(binding.detailContent)
                                                ViewUtils.showView(binding.btnSendInvite)
                                                // An invite was already sent: the status shows the
                                                // waiting message, and the button is disabled,
                                                // relabelled and tinted with the 20% opacity colour.
                                                if (friendInfo.requestSent == true) {
                                                    binding.statusText.text = AppUtils.fromHtml(
                                                        getString(
                                                            R.string.msg_invite_waiting,
                                                            friendInfo.userFullname
                                                        )
                                                    )
                                                    binding.btnSendInvite.isEnabled = false
                                                    binding.btnSendInvite.text =
                                                        getString(R.string.txt_sendt_add_friend)
                                                    isFlagEnabled
                                                    AppUtils.applyTextColor(
                                                        requireBaseActivity(),
                                                        binding.btnSendInvite,
                                                        R.color.color_15A0BE_opacity_20
                                                    )
                                                } else {
                                                    binding.statusText.text =
                                                        getString(R.string.txt_friend_foxpay)
                                                }
                                            } else if (friendInfo.friendRequestId != null) {
                                                // Reached when friendRequestId is non-empty. The
                                                // invite button is reused with the agree label and
                                                // the stronger colour, the friend's avatar is hidden
                                                // and plusMinusText is cleared from view.
                                                ViewUtils.showView(binding.btnSendInvite)
                                                ViewUtils.hideView(binding.imvYourAvatar)
                                                ViewUtils.showView(binding.imvMyAvatar)
                                                ViewUtils.showView(binding.friendBadge)
                                                binding.statusText.text =
                                                    AppUtils.fromHtml(
                                                        getString(
                                                            R.string.txt_result_add_friend,
                                                            friendInfo.userFullname
                                                        )
                                                    )
                                                binding.btnSendInvite.text =
                                                    getString(R.string.btn_agree)
                                                isFlagEnabled
                                                AppUtils.applyTextColor(
                                                    requireBaseActivity(),
                                                    binding.btnSendInvite,
                                                    R.color.bg_19D6FF
                                                )

                                                ViewUtils.hideView(binding.plusMinusText)
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Detail-level error: the invite button is disabled so no request
                                // can be sent from a failed load.
                                binding.btnSendInvite.isEnabled = false
                                showMessage(data.detail?.errorMessage)
                            }

                            // Transaction list
                            data.transactions?.let { _data ->
                                val friendDetail = data.detail
                                // The raw transactions payload is parsed with the fragment's
                                // parser data. Only code 200 is treated as success, and any other
                                // code shows ret.message.
                                val ret = ResponseParser.parse(_data,
                                    FriendDetailParserObjectData(), requireBaseActivity())

                                if (ret.code == 200) {
                                    // Data that is not a list is ignored without a message.
                                    if (ret.data is ArrayList<*>) {
                                        val listItem = ret.data as ArrayList<UserFriendTransactionItem>
                                        // Requires a detail to pass to the adapter and a visible
                                        // fragment. If no user info is stored, historyAdapter
                                        // keeps whatever value it already had, and that value is
                                        // what gets attached.
                                        if (friendDetail != null && isVisible) {
                                            sharedPreferences.getUserInfo()?.let { _userInfo ->
                                                historyAdapter = FriendDetailAdapter(requireBaseActivity(),listItem,
                                                    _userInfo,
                                                    friendDetail,binding.detailItemsList, FriendDetailLinkHandler(fragment))

                                            }
                                            // reverseLayout true with stackFromEnd puts item 0 at
                                            // the bottom and anchors the list there, so older
                                            // entries appear as the user scrolls up. This fits the
                                            // pager being built with ScrollDirection.TOP.
                                            val layoutManager = LinearLayoutManager(requireBaseActivity(), RecyclerView.VERTICAL, true).apply {
                                                stackFromEnd = true
                                            }

                                            binding.detailItemsList.apply{
                                                setLayoutManager(layoutManager)
                                                adapter = historyAdapter
                                            }

                                            // loadNeedUs runs 300 ms after the adapter is
                                            // attached, on the list view's message queue.
                                            binding.detailItemsList.postDelayed({
                                                loadNeedUs()
                                            }, 300)
                                            // Starts from page 0 and watches the same
                                            // layoutManager, so paging follows the reversed order
                                            // set above.
                                            val scrollListener = FriendTransactionPager(layoutManager, fragment, ScrollDirection.TOP, 0)
                                            binding.detailItemsList.addOnScrollListener(scrollListener)
                                        }
                                    }
                                } else {
                                    showMessage(ret.message)
                                }
                            }
                        }
                    }
                }
            }
            // Kind 1: another page of transactions, appended to the existing adapter.
            1 -> {
                val resp = value as ResponseCommon?
                val data = resp
                fragment.apply {
                    if (data != null && data.code == 200) {
                        val listTranx =
                            data.data as? ArrayList<*>
                        if (listTranx != null) {
                            // The only change to hasPendingAction here: a page of 20 or more items
                            // sets it to false, and a page of 19 leaves it as it was.
                            if (listTranx.size >= 20)
                                hasPendingAction = false
                            historyAdapter?.apply {
                                // If historyAdapter is still null, the page is dropped. Items are
                                // added in place and keep the order of the response.
                                items.addAll(listTranx as ArrayList<UserFriendTransactionItem>)
                                // The refresh is posted to the adapter's recyclerView, so it runs
                                // after the current frame. With no recyclerView, the items change
                                // but no refresh is requested.
                                recyclerView?.run { post { notifyDataSetChanged() } }
                            }
                        }
                    }

                }
            }
            2 -> {
                // Kind 2: result of cancelling a claim. Success shows a fixed string, and failure
                // shows the server's message in the same snackbar.
                val resp = value as CancelClaimResponse?
                val data = resp
                fragment.apply {
                    if (data != null) {
                        if (data.errorCode.isNullOrEmpty()) {
                            baseActivity?.showSnackBar(getString(R.string.msg_cancel_claim_success), null)
                        } else {
                            baseActivity?.showSnackBar(data.errorMessage, null)
                        }
                    }
                }
            }
            3 -> {
                val resp = value as SuccessResponse?
                val data = resp
                fragment.apply {
                    if (data != null) {
                        if (data.errorCode.isNullOrEmpty()) {
                            // Kind 3: invite sent. The bus event is published first, then the
                            // status text switches to the waiting message built from the friend
                            // saved by kind 0.
                            RxBus.publish(AppEvent.RELOAD_DATA)
                            val message = getString(
                                R.string.msg_invite_waiting,
                                friend?.userFullname
                            )
                            // API 24 and above use the flags overload with compact mode, and older
                            // versions fall back to the single-argument fromHtml.
                            val spanned: Spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Html.fromHtml(message, Html.FROM_HTML_MODE_COMPACT)
                            } else {
                                Html.fromHtml(message)
                            }
                            binding.statusText.text = spanned
                            // The button is hidden and is also disabled and relabelled, so it
                            // already reads as sent if another branch shows it again.
                            ViewUtils.hideView(binding.btnSendInvite)
                            binding.btnSendInvite.isEnabled = false
                            binding.btnSendInvite.text = getString(R.string.txt_sendt_add_friend)
                        } else {
                            baseActivity?.showSnackBar(data.errorMessage, null)
                        }
                    }
                }
            }
            else -> {
                // Any kind other than 0 to 3 lands here and is read as the accept-friend result.
                val resp = value as SuccessResponse?
                val data = resp

                fragment.apply {
                    if (data != null) {
                        if (data.errorCode.isNullOrEmpty()) {
                            // When isRefusable is true, the screen switches to the friend layout
                            // in place. Otherwise the fragment leaves via popBackOrFinish.
                            if (isRefusable){
                                // Applies the same visibility set as the isFriend branch of kind
                                // 0, without another detail request.
                                ViewUtils.showView(binding.bottomItemsContainer)
                                ViewUtils.showView(binding.statusText)
                                ViewUtils.hideView(binding.detailItemsList)
                                ViewUtils.hideView(binding.amountGroup)
                                ViewUtils.hideView(binding.imvMyAvatar)
                                ViewUtils.hideView(binding.detailContent)
                                binding.processingText.text = AppUtils.fromHtml(getString(R.string.msg_you_and_me_friend,friend?.userFullname))
                                binding.itemTitleText.text = friend?.createdAt

                                // As in kind 0, the user's own avatar loads only when stored user
                                // info exists.
                                sharedPreferences.getUserInfo()?.let {
                                    AppUtils.loadAvatar(requireBaseActivity(), binding.imvMyAvatar, it.userAvatar)
                                }

                            }else{
                                popBackOrFinish()
                            }

                            // Published on both success paths, including after popBackOrFinish, so
                            // listeners elsewhere reload.
                            RxBus.publish(AppEvent.RELOAD_DATA)

                        } else {
                            // On failure, the server message is shown, or the accept-failed string
                            // when that message is null, through showSuccessSnackBar.
                            baseActivity?.showSuccessSnackBar(data.errorMessage
                                ?: getString(R.string.msg_accpet_friend_fail))
                        }
                    }
                }
            }
        }

    }
}
