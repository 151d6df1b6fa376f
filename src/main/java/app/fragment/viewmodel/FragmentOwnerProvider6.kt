/*
 * Each invocation hands back the fragment passed to the constructor, untyped.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentOwnerProvider6(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
