/*
 * Wraps one fragment so callers can fetch it as a function.
 */
package app.payment2

import androidx.fragment.app.Fragment

internal class FragmentSupplierThird(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke() = fragment
}
