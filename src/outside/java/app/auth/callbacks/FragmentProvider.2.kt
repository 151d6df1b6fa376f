/*
 * Wraps a fragment as a function that returns that same fragment.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Any {

    override fun invoke(): Any {
        return fragment
    }
}
