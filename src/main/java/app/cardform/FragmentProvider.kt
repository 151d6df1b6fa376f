/*
 * Wraps a Fragment as a no-argument function that returns that same fragment.
 */
package app.cardform

import androidx.fragment.app.Fragment

/** Default owner provider. */
class FragmentProvider(val viewModelClass: Fragment) : Function0<Any> {
    override fun invoke(): Any = viewModelClass
}
