/*
 * Returns the same held fragment on every call, as a function.
 */
package app.transaction.action

import androidx.fragment.app.Fragment

/**
 * Supplies the captured fragment.
 */
class FragmentSupplierAlt(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
