/*
 * Wraps one fragment as a function that returns that same instance.
 */
package app.billing

import androidx.fragment.app.Fragment

class FragmentSupplier(val fragment: Fragment) : () -> Fragment {

    override operator fun invoke(): Fragment {
        return fragment
    }
}
