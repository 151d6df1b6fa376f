/*
 * Invoking it returns the wrapped fragment itself.
 */
package app.billing

import androidx.fragment.app.Fragment

class FragmentProvider3(
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any = fragment
}
