/*
 * Wraps one nullable fragment so it can be passed where a function is expected.
 */
package app.home

import androidx.fragment.app.Fragment

internal class FragmentValueProvider(private val newValue: Fragment?) : Function0<Any?> {
    override fun invoke(): Any? {
        return this.newValue
    }
}
