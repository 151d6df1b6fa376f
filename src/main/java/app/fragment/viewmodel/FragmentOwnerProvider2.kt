/*
 * Each invocation returns the same wrapped fragment as an untyped value.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentOwnerProvider2(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
