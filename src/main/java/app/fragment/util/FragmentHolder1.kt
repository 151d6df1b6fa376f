/*
 * Returns the same captured Fragment on every call, serving as a () -> Fragment producer.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class FragmentHolder1(
    val fragment3: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment3
}
