/*
 * Function object whose every call returns the fragment it was built with.
 */
package app.payment.ui

import androidx.fragment.app.Fragment

class FragmentProviderLambda(
    private val fragment: Fragment
) : () -> Any {

    override fun invoke(): Any {
        return fragment
    }
}
