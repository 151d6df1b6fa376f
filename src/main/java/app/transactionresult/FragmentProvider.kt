/*
 * As a zero-argument function, returns the wrapped fragment, typed as ComponentCallbacks, on every
 * call.
 */
package app.transactionresult

import android.content.ComponentCallbacks
import androidx.fragment.app.Fragment

class FragmentProvider(val fragment : Fragment) : Function0<ComponentCallbacks> {
    override fun invoke(): ComponentCallbacks {
        return fragment
    }
}
