/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package app.lending

import androidx.fragment.app.Fragment

class FragmentHolder(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return this.fragment
    }
}
