/*
 * Wraps one Fragment as a no-argument function whose every call returns it.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment

class ChildFragmentProvider(val fragment: Fragment) : Function0<Any?> {
    override fun invoke() = fragment
}
