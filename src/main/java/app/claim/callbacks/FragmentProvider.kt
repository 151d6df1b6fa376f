/*
 * Wraps a fragment as a no-argument function that returns the same instance on each call.
 */
package app.claim.callbacks

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
