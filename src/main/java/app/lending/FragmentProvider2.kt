/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package app.lending

import androidx.fragment.app.Fragment

class FragmentProvider2(val fragment: Fragment) : Function0<Any?> {
    override fun invoke() = fragment
}
