package app.lantetix.callbacks

import androidx.fragment.app.Fragment

/**
 * Supplies the given fragment, e.g. as the view model store owner.
 */
class LanteTixFragmentHolder(
    private val fragment: Fragment
) : () -> Fragment {
    /**
     * The same fragment instance is returned on every call.
     */
    override fun invoke(): Fragment = fragment
}
