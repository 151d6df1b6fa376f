/*
 * Zero-argument function that returns the same fragment it was built with.
 */
package app.lantetix.callbacks

import androidx.fragment.app.Fragment

class ActivationFragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = this.fragment
}
