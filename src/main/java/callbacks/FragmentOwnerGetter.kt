package callbacks

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment itself, used as the view model store owner.
 */
class FragmentOwnerGetter(
    private val fragment: Fragment
) : () -> Any? {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke(): Any? = fragment
}
