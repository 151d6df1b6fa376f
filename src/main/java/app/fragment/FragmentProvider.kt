package app.fragment

import androidx.fragment.app.Fragment

/**
 * Supplies the fragment that owns the view model store.
 */
class FragmentProvider(val fragment: Fragment) : () -> Fragment {
    /**
     * Always returns the fragment given at construction; no lookup happens here.
     */
    override fun invoke(): Fragment = fragment
}
