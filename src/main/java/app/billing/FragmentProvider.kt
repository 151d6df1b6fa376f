/*
 * Wraps one fragment as a function that returns that same instance on every call.
 */
package app.billing

import androidx.fragment.app.Fragment

// Fragment Provider
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
