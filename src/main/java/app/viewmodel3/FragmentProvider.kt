/*
 * Returns the same wrapped Fragment each time it is called.
 */
package app.viewmodel3

import androidx.fragment.app.Fragment

class FragmentProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
