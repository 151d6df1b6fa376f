/*
 * Holds a fragment and returns that same instance each time it is invoked as a function.
 */
package app.home

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Fragment {
        return fragment
    }
}
