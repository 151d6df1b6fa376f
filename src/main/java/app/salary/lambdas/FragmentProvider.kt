/*
 * Holds a Fragment and hands back that same instance each time it is invoked.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment

class FragmentProvider(val fragment: Fragment) : Function0<Any?> {
    override fun invoke() = fragment
}
