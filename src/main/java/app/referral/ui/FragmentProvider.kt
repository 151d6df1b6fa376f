/*
 * Wraps a fixed fragment as a no-argument function that returns it.
 */
package app.referral.ui

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Any {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
