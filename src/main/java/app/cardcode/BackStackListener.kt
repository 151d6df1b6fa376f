/*
 * Hooked onto a FragmentManager, it runs on every back stack change but acts only on the screen it
 * was built with, closing that screen's confirmation sheet when it is showing.
 */
package app.cardcode

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Watches the activity's back stack for a purchase screen (kind 0 card codes, 4 data packages,
 * 5 phone top-up): when the stack changes while the screen is shown, its open confirmation sheet
 * ("CONFIRM_TRANSACTION") is closed so it does not stay over another screen.
 */
class BackStackListener(
    private val fragment: Fragment,
    private val kind: Int
) : FragmentManager.OnBackStackChangedListener {

    override fun onBackStackChanged() {
        // A detached screen's childFragmentManager throws, and a hidden screen is left alone, so
        // the lookup runs only for the visible screen.
        if (!fragment.isAdded || !fragment.isVisible) return
        val sheet = fragment.childFragmentManager.findFragmentByTag(CONFIRM_TAG) as? DialogFragment
        // Only a sheet that this screen opened in its own child manager under that tag is found; a
        // missing or already hidden sheet needs nothing.
        if (sheet != null && sheet.isVisible) {
            // Back stack changes can arrive after state is saved, where a plain dismiss would
            // throw; this variant does not.
            sheet.dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val CONFIRM_TAG = "CONFIRM_TRANSACTION"
    }
}
