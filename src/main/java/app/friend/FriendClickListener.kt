/*
 * Handles a tap on a friend row in the receiver picker. For click type 0 it checks the friend,
 * then moves them from the fragment's main list to the top of its selected list, capped at 50
 * receivers, and updates the continue button. It reaches the fragment through the adapter's
 * listener cast to SelectReceiverPresenter, so that listener must be one.
 */
package app.friend

import android.os.Handler
import android.os.Looper
import android.view.View
import app.model4.UserInfo
import app.transfer.ReceiverRunnable
import app.transfer.SelectReceiverPresenter
import com.renlaria.foxpay.R

class FriendClickListener(
    val adapter: FriendAdapter,
    val holder:FriendViewHolder,
    private val member: UserInfo,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Ignore repeated taps for one second
        if (view?.isClickable == true) {
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000)
        }

        // Only click type 0 changes any state.
        when(clickType) {
            0 -> {
                val presenter = adapter.listener as SelectReceiverPresenter
                val moreButton = holder.binding.imvMore
                val fragment = presenter.fragment
                // Checks run in order: a locked account (accept false; null passes), then the
                // user's own username, then a missing userId, which is skipped without a message.
                if (member.accept == false) {
                    fragment.baseActivity?.showSnackBar(
                        fragment.getString(R.string.msg_account_locked_transfer),
                        null
                    )
                } else if (member.userName == fragment.sharedPreferences.getUserInfo()?.userName) {
                    fragment.baseActivity?.showSnackBar(
                        fragment.getString(R.string.msg_cannot_select_mine),
                        null
                    )
                } else if (!member.userId.isNullOrEmpty()) {

                    val items = fragment.selectedAdapter.getData()

                    // The cap is 50: with 49 selected a 50th is added, and with 50 the over-limit
                    // message is shown with 50 as its argument.
                    if (items.size < 50) {
                        // Duplicate detection relies on UserInfo equality.
                        if (!items.contains(member)) {
                            // Newest selection goes to position 0, and only that row is notified
                            // rather than the whole list.
                            fragment.selectedAdapter.items.add(0, member)
                            fragment.selectedAdapter.notifyItemInserted(0)

                            val adapter = fragment.mAdapter
                            val tempList = adapter.lstData
                            // The index is read before removal so notifyItemRemoved gets the old
                            // position; -1 means the member is not in the main list, and nothing
                            // is removed.
                            val index = tempList.indexOf(member)
                            if (index != -1) {
                                tempList.remove(member)
                                adapter.notifyItemRemoved(index)
                            }

                            // A lucky-money rain needs at least two receivers, other screens one:
                            // with one selected, continue stays disabled only on the rain screen.
                            if (fragment.typeScreen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                                fragment.setContinueEnabled(fragment.selectedAdapter.itemCount > 1)
                            } else {
                                fragment.setContinueEnabled(fragment.selectedAdapter.itemCount > 0)
                            }

                            // ReceiverRunnable with argument 2 runs on the main thread 50 ms after
                            // the list changes above.
                            Handler(Looper.getMainLooper())
                                .postDelayed(ReceiverRunnable(fragment, 2), 50)
                        } else {
                            fragment.baseActivity?.showSnackBar(
                                fragment.getString(R.string.msg_duplicate_friend),
                                null
                            )
                        }
                    } else {
                        fragment.baseActivity?.showSnackBar(
                            fragment.getString(R.string.msg_select_over_member, 50),
                            null
                        )
                    }
                }
            }
            else -> {
                val presenter = adapter.listener as SelectReceiverPresenter
                val moreButton = holder.binding.imvMore
            }
        }
    }
}
