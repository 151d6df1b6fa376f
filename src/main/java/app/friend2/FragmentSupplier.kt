/*
 * Returns the Fragment given at construction whenever this function is called.
 */
package app.friend2

import androidx.fragment.app.Fragment

class FragmentSupplier(
    private val fragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
