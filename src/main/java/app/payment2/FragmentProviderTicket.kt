/*
 * Function object that returns the same wrapped fragment on every call.
 */
package app.payment2

import androidx.fragment.app.Fragment

class FragmentProviderTicket(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
