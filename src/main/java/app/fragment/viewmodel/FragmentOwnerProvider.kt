/*
 * Returns the wrapped fragment, untyped, each time it is invoked.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
