/*
 * Wraps a fragment as a no-argument function that hands back the stored fragment.
 */
package ellaza

import androidx.fragment.app.Fragment

class OwnerFragmentGetter(val fragment: Fragment) : () -> Any?{
    override fun invoke(): Any? {
        return fragment
    }
}
