/*
 * Turns a stored fragment into a function that returns it unchanged.
 */
package app.zenvavan

import androidx.fragment.app.Fragment

class FragmentProviderD(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
