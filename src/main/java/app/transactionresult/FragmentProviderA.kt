/*
 * Wraps one fragment as a no-argument function that returns that same fragment on every call.
 */
package app.transactionresult

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProviderA(val fragment: Fragment) : Function0<Fragment> {
	override fun invoke(): Fragment {
		return fragment
	}
}
