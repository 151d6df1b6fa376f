/*
 * Each call to invoke returns the held fragment as an untyped value.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentOwnerProvider4(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
