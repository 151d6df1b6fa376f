package app.ui

import androidx.fragment.app.Fragment

/**
 * Supplies the [Fragment] it was created with.
 */
internal class LuckyMoneyParams(val fragment: Fragment) : () -> Any {
    /**
     * Returns the same fragment on every call.
     */
    override fun invoke() = fragment
}
