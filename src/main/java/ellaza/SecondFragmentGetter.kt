/*
 * Wraps a fragment as a no-argument function that returns that same fragment.
 */
package ellaza

import androidx.fragment.app.Fragment

class SecondFragmentGetter(val fragment: Fragment) : () -> Any?{
    override fun invoke(): Any? {
        return fragment
    }
}
