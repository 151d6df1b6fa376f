package app.billing

import androidx.fragment.app.Fragment

/** Trả về chính fragment đã giữ. */
class FragmentProviderLambda(val fragment: Fragment) : () -> Fragment {
    /**
     * Returns the same instance on every call; no new fragment is created.
     */
    override fun invoke(): Fragment {
        return fragment
    }
}
