/*
 * Returns the wrapped fragment itself each time it is invoked.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

public class FragmentProvider(public val fragment: Fragment) : Function0<Any> {
    override fun invoke(): Any = fragment
}
