/*
 * Wraps a fragment as a zero-argument function that returns that same fragment on every call.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class FragmentProvider2(val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {

    public override fun invoke(): Fragment {
        return fragment
    }
}
