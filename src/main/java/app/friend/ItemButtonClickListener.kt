package app.friend

import android.view.View
import app.model4.HomeActivityModel as TransactionsItem

class ItemButtonClickListener(
    val adapter: FriendDetailAdapter,
    val item: TransactionsItem,
    val buttonIndex: Int // Use an index or identifier to distinguish buttons
) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Guard against repeated taps before handling the click
        if (view == null || view.isClickable) {
            if (view != null) {
                view.isClickable = false
            }
            if (view != null) {
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }
        // Handle button click based on the button index
        when (buttonIndex) {
            0 -> {
                // Label tap (a single action) opens the first action's router; it throws if
                // actions is null.
                adapter.memberClickListener.onLinkClick(item.actions!![0].router)
            }
            1 -> {
                // Confirm button opens the first action's router, like the label.
                adapter.memberClickListener.onLinkClick(item.actions!![0].router)
            }
            else -> {
                // Refuse button opens the second action's router; it throws unless there are at
                // least two actions.
                adapter.memberClickListener.onLinkClick(item.actions!![1].router)
            }
        }
    }

}
