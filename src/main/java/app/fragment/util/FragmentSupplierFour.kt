/*
 * Wraps a fragment as a no-argument function returning it as Any.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class FragmentSupplierFour(val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
