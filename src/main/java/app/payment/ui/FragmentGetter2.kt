/*
 * Always returns the wrapped fragment, so it can serve as an ownerProducer for the view model
 * lazies.
 */
package app.payment.ui

import androidx.fragment.app.Fragment

class FragmentGetter2(private val fragment: Fragment) : () -> Any {
    override fun invoke(): Any {
        return fragment
    }
}
