package app.pvi.ui

import androidx.fragment.app.Fragment

/** Supplies the fragment it was created with. */
internal class PviFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call.
     */
    override fun invoke(): Fragment = fragment
}
