/*
 * Runs once as a posted Runnable; the kind given at construction picks between focusing the phone
 * field and leaving the screen.
 */
package app.friend2

import app.util.ViewUtils
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment

/**
 * Work the add or edit friend screen posts to the main thread: kind 0 puts the cursor in the
 * phone field with the keyboard up (adding a friend starts with the phone), any other kind
 * closes the screen, once the fragment is still attached.
 */
class AddFriendTask(private val fragment: AddFriendFragment, private val kind: Int) : Runnable {
    override fun run() {
        // A posted task can run after the fragment has left; isAdded is then false and both
        // branches are skipped, so neither the binding nor navigation is touched.
        if (!fragment.isAdded) return
        when (kind) {
            0 -> {
                fragment.binding.edtSearchPhone.requestFocus()
                ViewUtils.showKeyboard(fragment.baseActivity)
            }
            else -> fragment.popBackOrFinish()
        }
    }
}
