/*
 * Wraps one fragment as a no-argument function that returns that same instance on every call.
 */
package app.transaction.router

import androidx.fragment.app.Fragment

class FragmentProviderLambda(private val fragment: Fragment) : Function0<Fragment> {

    override fun invoke(): Fragment {
        return fragment
    }
}
