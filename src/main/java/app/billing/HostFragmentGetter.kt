/*
 * Returns the fragment it was constructed with on each call, acting as a fragment producer.
 */
package app.billing

import androidx.fragment.app.Fragment

class HostFragmentGetter(private val fragment: Fragment) : Function0<Fragment> {
   override fun invoke(): Fragment {
      return fragment;
   }
}
