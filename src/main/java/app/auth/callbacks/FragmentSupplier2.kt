/*
 * Wraps one fixed fragment as a function returning it on every call.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment

class FragmentSupplier2(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
