/*
 * Wraps one fragment in a function that always returns that same fragment.
 */
package app.base

import androidx.fragment.app.Fragment

internal class FragmentProvider2(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment = fragment
}
