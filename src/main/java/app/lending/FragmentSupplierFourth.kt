/*
 * Wraps a Fragment as a no-argument function that returns that same fragment on every call.
 */
package app.lending

import androidx.fragment.app.Fragment

class FragmentSupplierFourth(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = fragment
}
