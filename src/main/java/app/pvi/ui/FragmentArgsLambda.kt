/*
 * Adapts a fragment to a function that always returns it.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment

class FragmentArgsLambda(val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
