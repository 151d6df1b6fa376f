/*
 * Wraps one fragment as a zero-argument function that returns it.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
