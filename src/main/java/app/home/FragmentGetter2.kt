/*
 * Wraps a fragment as a no-argument function that returns that same fragment on every call.
 */
package app.home

import androidx.fragment.app.Fragment

class FragmentGetter2(val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Fragment {
        return fragment
    }
}
