/*
 * Returns the stored fragment each time it is invoked and never creates another.
 */
package torvodor.ui.voucher

import androidx.fragment.app.Fragment

class FragmentSupplierD(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
