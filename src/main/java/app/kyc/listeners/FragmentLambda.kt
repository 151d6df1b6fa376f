/*
 * Wraps a fragment as a no-argument function that returns it unchanged.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment

class FragmentLambda(val fragment: Fragment) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
