/*
 * Returns the stored fragment, typed only as Any?, whenever invoked.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment

class FragmentOwnerProvider5(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? = fragment
}
