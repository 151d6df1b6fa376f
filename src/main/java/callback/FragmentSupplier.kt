/*
 * Wraps one fixed fragment as a no-argument function that returns it.
 */
package callback

import androidx.fragment.app.Fragment

class FragmentSupplier(val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
