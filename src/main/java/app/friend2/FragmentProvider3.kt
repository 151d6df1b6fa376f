/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package app.friend2

import androidx.fragment.app.Fragment

class FragmentProvider3(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
