/*
 * Wraps a fixed fragment as a function that returns it on each call.
 */
package callback

import androidx.fragment.app.Fragment

class FragmentGetter<out T : Fragment>(val fragment: T) : () -> T {
    override fun invoke(): T = fragment
}
