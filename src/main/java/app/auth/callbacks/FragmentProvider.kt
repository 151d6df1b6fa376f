/*
 * Wraps one fixed fragment as a no-argument function that returns it on every call.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
