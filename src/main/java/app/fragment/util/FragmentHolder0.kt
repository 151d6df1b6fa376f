/*
 * Returns the same captured Fragment on every call, serving as a () -> Fragment producer.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class FragmentHolder0(
    val fragment1: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment1
}
