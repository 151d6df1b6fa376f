/*
 * Returns the wrapped fragment itself on every invoke, typed as Any?.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment

class FragmentViewModelOwnerProvider(
    private val fragment: Fragment
) : Function0<Any?> {
    override fun invoke(): Any? {
        return fragment
    }
}
