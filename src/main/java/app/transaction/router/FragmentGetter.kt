/*
 * Holds one fragment and hands back that same fragment whenever invoked.
 */
package app.transaction.router

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override operator fun invoke(): Fragment {
        return fragment
    }
}
