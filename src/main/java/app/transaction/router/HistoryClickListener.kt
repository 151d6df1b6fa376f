/*
 * Handles clicks on the history screen, with the mode fixed at construction choosing one of four
 * actions. Mode 0 navigates back, mode 1 opens the filter dialog, and mode 2 returns to
 * HomeActivity's all-service screen. Any other mode toggles balance visibility in the list. Modes
 * 0 to 2 first disable the clicked view for one second to absorb repeated taps; the toggle branch
 * has no such guard. Every branch reads or writes state held on the HistoryFragment, such as its
 * adapter, filter dialog, request and binding.
 */
package app.transaction.router

import androidx.core.os.bundleOf

import android.view.View
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.history.ui.HistoryFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment

class HistoryClickListener(private val fragment: HistoryFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(mode){
            0->{
                // Block repeated clicks for a short while
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        // The view is re-enabled 1000 ms later. The action below runs in either
                        // case, since the guard only covers the clickable flag.
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                // The screen type picks the exit. "TYPE_SCREEN_SUPPORT" pops the back stack,
                // "TYPE_SCREEN_LUCKY_MONEY" swaps in a new LuckyMoneyFragment, and any other value
                // finishes the host activity.
                when (fragment.screenType) {
                    "TYPE_SCREEN_SUPPORT" -> fragment.popBackOrFinish()
                    "TYPE_SCREEN_LUCKY_MONEY" -> {
                        fragment.replaceFragment(LuckyMoneyFragment(), null)
                    }

                    else -> fragment.baseActivity?.finish()
                }
            }
            1->{
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                // The dialog is only set once HistoryObserver mode 1 has built it from a
                // HistoryFilter; until then this click opens nothing.
                val filterHistory = fragment.filterDialog
                if (filterHistory != null) {
                    val childFragmentManager = fragment.childFragmentManager
                    // Hands the fragment's current request to the dialog before showing it, so the
                    // dialog works on the same request object.
                    filterHistory.historyRequest = fragment.historyRequest
                    filterHistory.show(
                        childFragmentManager,
                        "FILTER_HISTORY"
                    )
                }
            }
            2->{
                if (v == null || v.isClickable) {
                    v?.isClickable = false
                    if (v != null) {
                        v.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                val args = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE")
                fragment.baseActivity?.openActivity(HomeActivity::class.java, args, true)
                // The host activity finishes right after HomeActivity is launched with the
                // all-service screen key.
                fragment.baseActivity?.finish()
            }
            else -> {
                val adapter = fragment.mAdapter
                // Flips adapter.expanded and swaps the icon to match: expanded shows
                // ic_show_balance and collapsed shows ic_eye_hide_password.
                if (adapter.expanded) {
                    fragment.binding.titleText.deleteIcon.setImageResource(
                        R.drawable.ic_eye_hide_password
                    )
                    adapter.expanded = false
                    // Notifies each position from 0 to keys.size - 1 with a payload of true, so
                    // rows can do a partial rebind. For example, 3 keys notify positions 0, 1 and
                    // 2.
                    for (i in 0 until adapter.keys.size) {
                        adapter.notifyItemChanged(i, true)
                    }
                } else {
                    fragment.binding.titleText.deleteIcon.setImageResource(R.drawable.ic_show_balance)
                    adapter.expanded = true
                    for (i in 0 until adapter.keys.size) {
                        adapter.notifyItemChanged(i, true)
                    }
                }
            }
        }
    }
}
