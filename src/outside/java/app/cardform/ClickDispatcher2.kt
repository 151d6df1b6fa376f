/*
 * Dispatches a click to one of ten behaviours chosen by kind. Each branch casts owner, secondary
 * and payload to the adapter, holder or data types it expects, so a mismatched kind and arguments
 * fail with ClassCastException only when the click happens. Most branches first make the clicked
 * view non-clickable and restore it 1000 ms later through postDelayed. Branches then open a screen
 * through addFragment or replaceFragment with a Bundle under keys such as KEY_BUNDLE_DATA, update
 * adapter selection state and redraw, or forward the row view to the adapter's clickListener.
 */
package app.cardform

import android.os.Bundle
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.support.ui.DetailQuestion
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.SelectGroupFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import app.home.ActionListener
import app.friend.FriendListAdapter
import app.friend.SelectedMemberViewHolder
import app.friend.FriendAdapter
import app.friend.FriendListAdapter2
import app.friend.GroupViewHolder
import app.friend.GroupListAdapter
import app.model3.GroupFriends
import app.model4.UserInfo
import app.payment.service.PromotionResponse
import app.adapter.ProductAdapter
import app.adapter.ProductViewHolder
import app.model.MotoProductsResponse
import app.pvi.ui.PviMoToRadioListener
import feature.history.adapter.DetailQuestionAdapter
import feature.history.adapter.DetailQuestionViewHolder
import feature.history.adapter.DetailQuestionHandler
import feature.history.adapter.FilterHistoryAdapter
import feature.history.adapter.FilterHistoryViewHolder
import feature.history.adapter.HistorySupportAdapter
import feature.history.adapter.HistorySupportViewHolder
import feature.history.adapter.TreeAdapter
import feature.history.adapter.TreeViewHolder
import support.FaqDetailQuestion
import app.history.TypeFilter
import app.transfer.SelectReceiverPresenter
import app.support.SupportActionHandler
import app.util2.AppUtils
import app.util.ViewUtils

/**
 * Click listener shared by several views and adapters; [kind] selects the behaviour
 * and the meaning of [owner], [secondary] and [payload].
 */
class ClickDispatcher2(
    val owner: Any,
    val secondary: Any,
    val payload: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * Kinds 5 and 7 never touch isClickable, so rapid taps on their radio buttons and checkboxes
     * each reach the adapter.
     */
    override fun onClick(v: View?) {
        when (kind) {
            1 -> { // payload UserInfo
                // The adapter's listener gets the holder's btnrefuse view rather than v, together
                // with the tapped user.
                val adapter = owner as FriendListAdapter
                val holder = secondary as SelectedMemberViewHolder
                val item = payload as UserInfo
                // Ignore repeated taps until the view is enabled again.
                if (v == null || v.isClickable) {
                    // With a null v both ?. calls do nothing and the tap is still forwarded;
                    // otherwise the view stays non-clickable for one second.
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                adapter.listener.onImageClick(holder.binding.btnrefuse as AppCompatImageView, item)
            }
            2 -> { // secondary == UserInfo, payload UserInfo
                val adapter = owner as FriendAdapter
                val item = secondary as UserInfo
                // The tap is dropped only when the adapter is not in selectionMode and the item
                // has no btnAction text; either condition alone lets the invite go ahead.
                if (!adapter.selectionMode && item.btnAction.isNullOrEmpty()) return

                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }

                // The adapter's listener must be a SelectReceiverPresenter; its fragment shares
                // the invite message built from the hosting activity.
                val screenListener = adapter.listener as SelectReceiverPresenter
                val host = screenListener.fragment
                host.share(AppUtils.getInviteFriendMessage(host.requireBaseActivity()))
            }

            // 3: payload UserInfo
            3 -> {
                val adapter = owner as FriendListAdapter2
                val item = secondary as UserInfo
                val selected = payload as UserInfo
                // This is the same gate as kind 2, but it depends on isShowHeaders instead of
                // selectionMode.
                if (!adapter.isShowHeaders && item.btnAction.isNullOrEmpty()) return
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                val listener = adapter.listener as ActionListener
                // Only listener kind 0 acts, and only when the selected user has btnAction text:
                // it hides the keyboard and opens AddFriendFragment for that user. Other kinds end
                // after the clickable toggle.
                when (listener.kind) {
                    0 -> {
                        if (!selected.btnAction.isNullOrEmpty()) {
                            val f = listener.fragment as FriendFragment
                            f.baseActivity?.let { ViewUtils.hideKeyboard(it) }
                            f.addFragment(
                                AddFriendFragment(),
                                Bundle().apply {
                                    putParcelable("KEY_BUNDLE_DATA", selected)
                                },
                            )
                        }
                    }

                    else -> {
                    }
                }
            }

            4 -> {
                val adapter = owner as GroupListAdapter
                val holder = secondary as GroupViewHolder
                val item = payload as GroupFriends
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                val listener = adapter.listener as ActionListener
                // Kind 0 opens group details from a FriendFragment. Any other kind treats the
                // listener's fragment as a SelectGroupFragment and routes by its screenType.
                when (listener.kind) {
                    0 -> {
                        (listener.fragment as FriendFragment).addFragment(
                            GroupFriendDetailFragment(),
                            Bundle().apply {
                                putParcelable("KEY_BUNDLE_DATA", item)
                            },
                        )
                    }

                    else -> {
                        val bundle = Bundle()
                        // Here the group goes under KEY_BUNDLE_DATA_GROUP, not the KEY_BUNDLE_DATA
                        // used in the kind 0 path, and screenType travels with it under
                        // KEY_BUNDLE_SCREEN.
                        bundle.putParcelable("KEY_BUNDLE_DATA_GROUP", item)
                        val fragment = listener.fragment as SelectGroupFragment
                        bundle.putString("KEY_BUNDLE_SCREEN", fragment.screenType)
                        val screenType = fragment.screenType
                        // Claim and lucky money claim screens replace this screen with
                        // InputClaimFragment. For example, TYPE_SCREEN_CLAIM never reaches the
                        // transfer branches below.
                        if (screenType == "TYPE_SCREEN_CLAIM" || screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            fragment.replaceFragment(InputClaimFragment(), bundle)
                        } else if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" && fragment.fromTransfer) {
                            // Hand the chosen group back to the transfer screen that asked for it.
                            if (fragment.parentFragment is TransferFragment) {
                                // The Intent is not started; it only carries the members and the
                                // group as extras. It is delivered directly to the
                                // TransferFragment's target fragment with result code -1, which is
                                // the value of Activity.RESULT_OK.
                                val intent = Intent(fragment.requireBaseActivity(), TransferFragment::class.java)
                                intent.putExtra("KEY_BUNDLE_DATA_FRIEND", item.members)
                                intent.putExtra("KEY_BUNDLE_DATA_GROUP", item)
                                val targetFragment = (fragment.parentFragment as TransferFragment).targetFragment
                                targetFragment?.onActivityResult(
                                    (fragment.parentFragment as TransferFragment).targetRequestCode,
                                    -1,
                                    intent,
                                )
                                // If the parent is not a TransferFragment, the rain screen opened
                                // from transfer does nothing at all.
                                fragment.popBackStack()
                            }
                        } else {
                            // Every other screen type, including the rain type when fromTransfer
                            // is false, passes the bundle through newInstance and gives
                            // replaceFragment null.
                            fragment.replaceFragment(InputTransferFragment.newInstance(bundle), null)
                        }
                    }
                }
            }

            // 5: payload MotoProductsResponse
            5 -> {
                val adapter = owner as ProductAdapter
                val holder = secondary as ProductViewHolder
                val item = payload as MotoProductsResponse
                // selectedPosition is set from the holder's current adapterPosition before
                // notifyDataSetChanged redraws every row.
                adapter.selectedPosition = holder.adapterPosition

                val binding = holder.binding
                // isChecked copies the radio button's state at the moment the click arrives; the
                // listener then receives that same button and item.
                item.isChecked = (binding.rbItem as RadioButton).isChecked
                val rb = binding.rbItem as RadioButton
                (adapter.listener as PviMoToRadioListener).onRadioItemSelected(rb, item)
                adapter.notifyDataSetChanged()
            }

            // 0: secondary voucher code, payload PromotionResponse
            0 -> {
                // owner is the bank-link view, which both hosts the new screen and becomes the
                // VoucherFragment's ActionListener with kind 0.
                val link = owner as UISelectBankLink
                val code = secondary as String
                val promotion = payload as PromotionResponse
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                val bundle = Bundle()
                // The link's own promotion takes priority; payload is used only when
                // link.promotion is null.
                bundle.putParcelable("KEY_BUNDLE_DATA", link.promotion ?: promotion)
                link.addFragment(VoucherFragment(code, ActionListener(link, 0)), bundle)
            }
            6 -> {
                val adapter = owner as DetailQuestionAdapter
                val holder = secondary as DetailQuestionViewHolder
                val item = payload as FaqDetailQuestion
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                // The tap is passed from the adapter's clickListener to its supportHost's
                // SupportActionHandler, whose fragment opens DetailQuestion with the FAQ item
                // under KEY_BUNDLE_DATA.
                val vt = adapter.clickListener as DetailQuestionHandler
                val action = vt.supportHost.supportActionHandler as SupportActionHandler
                action.fragment.addFragment(
                    DetailQuestion(),
                    Bundle().apply {
                        putParcelable("KEY_BUNDLE_DATA", item)
                    },
                )
            }

            // 7: secondary TypeFilter / payload holder
            7 -> {
                val adapter = owner as FilterHistoryAdapter
                val filterItem = secondary as TypeFilter
                val holder = payload as FilterHistoryViewHolder
                val checked = (holder.binding.cbItem as AppCompatCheckBox).isChecked
                // Filter id 0 makes selectAll follow its checkbox. Any other entry clears the
                // first item's onSelected and then takes its own checkbox state. For example,
                // checking id 3 leaves item 0 unselected and item 3 selected.
                if (filterItem.id == 0) {
                    adapter.selectAll(checked)
                } else {
                    // When items is null the first entry is left alone, but the tapped filter is
                    // still updated and the list is redrawn.
                    val items = adapter.items
                    if (items != null) {
                        (items[0] as TypeFilter).onSelected = false
                    }
                    filterItem.onSelected = checked
                    adapter.notifyDataSetChanged()
                }
            }

            // 8: secondary HistorySupportViewHolder
            8 -> {
                val adapter = owner as HistorySupportAdapter
                val holder = secondary as HistorySupportViewHolder
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                // The listener receives holder.itemView, not v, so it gets the row root whichever
                // view this listener was set on.
                adapter.clickListener.onItemClick(holder.itemView)
            }

            // else (TreeAdapter)
            else -> {
                // Any kind outside 0 to 8, including negative values, lands here and must come
                // with a TreeAdapter and a TreeViewHolder; payload is not read.
                val adapter = owner as TreeAdapter
                val holder = secondary as TreeViewHolder
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    v?.postDelayed({ v.isClickable = true }, 1000L)
                }
                adapter.clickListener.onItemClick(holder.itemView)
            }
        }
    }
}
