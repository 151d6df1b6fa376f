/*
 * Wraps one fragment as a no-argument function that returns that same fragment.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment

class FragmentSupplier(@JvmField val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
