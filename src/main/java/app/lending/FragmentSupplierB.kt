/*
 * Returns the wrapped fragment, typed as Any, on every call.
 */
package app.lending

import androidx.fragment.app.Fragment

class FragmentSupplierB(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
