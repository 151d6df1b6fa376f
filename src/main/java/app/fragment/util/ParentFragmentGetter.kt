/*
 * Hands back the fragment given at construction each time it is invoked.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class ParentFragmentGetter(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
