/*
 * Zero-argument function that returns the fragment it was built with, unchanged.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    val fragment: Fragment,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return fragment
    }
}
