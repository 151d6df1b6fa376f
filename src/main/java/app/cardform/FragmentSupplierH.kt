/*
 * Returns the one Fragment given at construction on every call.
 */
package app.cardform

import androidx.fragment.app.Fragment

class FragmentSupplierH(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
