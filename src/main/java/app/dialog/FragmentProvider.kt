/*
 * Wraps one fragment as a function returning that same instance.
 */
package app.dialog

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
