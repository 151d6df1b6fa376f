/*
 * Wraps one fixed Fragment as a zero-argument function that returns that same instance on every
 * call.
 */
package app.referral.ui

import androidx.fragment.app.Fragment

class FragmentSupplierAlt(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke() = fragment
}
