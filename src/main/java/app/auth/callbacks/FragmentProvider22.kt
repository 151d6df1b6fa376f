/*
 * Returns the wrapped fragment itself each time the function is called.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment

class FragmentProvider22(val fragment: Fragment) : () -> Any {

    override operator fun invoke(): Any {
        return fragment
    }

}
