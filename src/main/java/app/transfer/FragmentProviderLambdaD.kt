/*
 * Wraps a fragment as a zero-argument function that always returns that same instance.
 */
package app.transfer

import androidx.fragment.app.Fragment

class FragmentProviderLambdaD(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
