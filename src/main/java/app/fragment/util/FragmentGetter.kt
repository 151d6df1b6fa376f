/*
 * Wraps a fixed fragment as a function returning it on every call.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
