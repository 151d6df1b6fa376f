/*
 * Wraps a Fragment as a no-argument function that returns it unchanged.
 */
package app.friend2

import androidx.fragment.app.Fragment

class FragmentGetter(val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
