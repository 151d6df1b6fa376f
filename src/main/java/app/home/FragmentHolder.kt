/*
 * Wraps one Fragment as a no-argument function that returns that same fragment on every call.
 */
package app.home

import androidx.fragment.app.Fragment

class FragmentHolder(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
