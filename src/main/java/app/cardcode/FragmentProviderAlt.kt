/*
 * A function object that returns, on every call, the same fragment it was built with.
 */
package app.cardcode

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
