/*
 * Wraps a fragment in a no-argument function that returns that same fragment on each call.
 */
package app.billing

import androidx.fragment.app.Fragment

internal class HomeFragmentProvider(private val fragment: Fragment) : kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        return fragment
    }
}
