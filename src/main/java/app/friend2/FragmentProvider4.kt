/*
 * Wraps one fragment as a function that returns it whenever invoked.
 */
package app.friend2

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Fragment = fragment
}
