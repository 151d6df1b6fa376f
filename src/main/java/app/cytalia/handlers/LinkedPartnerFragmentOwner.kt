/*
 * Acts as a producer that returns the same wrapped fragment every call.
 */
package app.cytalia.handlers

import androidx.fragment.app.Fragment

/**
 * Fragment owner.
 */
internal class LinkedPartnerFragmentOwner(private val fragment: Fragment) :
    Function0<Fragment> {
    override fun invoke() = fragment
}
