package app.friend2

import event.EventBus
import app.util2.AppEvent
import com.renlaria.foxpay.feature.friend.ui.SelectFriendFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment

class SelectFriendRunnable(val fragment: SelectFriendFragment, val id: Int) :
    Runnable {
    override fun run() {
        when (id) {
            ID_FILTER -> {
                // Filters only once the shared receiver result holds a value; with a null result
                // nothing happens.
                fragment.receiverViewModel?.searchKeyword?.value?.apply { fragment.filterFriends() }
            }

            ID_SCROLL -> {
                // Back to the top of the friend list.
                fragment.binding.rcvSelectMember.scrollToPosition(0)
            }

            else -> {
                // The success path opens the promotion screen, pops the fragment manager's back
                // stack and finishes the activity, then posts events so both voucher lists
                // refresh.
                fragment.addFragment(PromotionFragment(), null)
                fragment.baseActivity?.supportFragmentManager?.popBackStack()
                fragment.baseActivity?.finish()
                EventBus.post(AppEvent.REFRESH_MY_VOUCHER)
                EventBus.post(AppEvent.REFRESH_ALL_VOUCHER)
            }
        }
    }

    companion object {
        const val ID_FILTER = 0
        const val ID_SCROLL = 1
        const val ID_SUCCESS = 2
    }
}
