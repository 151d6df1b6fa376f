/*
 * Returns the wrapped fragment each time it is invoked.
 */
package callbacks

import androidx.fragment.app.Fragment

class FragmentOwnerGetterAlt(
    private val fragment: Fragment
) : () -> Any? {
    override fun invoke(): Any? = fragment
}
