/*
 * Wraps a fragment as a function that returns that same instance on each call.
 */
package app.fragment.util

import androidx.fragment.app.Fragment

class WebViewFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
