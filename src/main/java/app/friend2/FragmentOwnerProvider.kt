/*
 * Wraps one fixed Fragment as a function that returns it on every call.
 */
package app.friend2

import androidx.fragment.app.Fragment

internal class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
