/*
 * Lets a fixed fragment be passed where a fragment-producing function is expected.
 */
package app.support

import androidx.fragment.app.Fragment

class ListFragmentGetter(private val f: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = f
}
