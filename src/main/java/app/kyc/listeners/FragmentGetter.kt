/*
 * Wraps a Fragment as a function returning that same fragment on every call.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment

class FragmentGetter(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any = fragment
}
