/*
 * A zero-argument function that returns the same Fragment instance it was built with on every
 * call.
 */
package app.base

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(
    val fragment: Fragment
) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = fragment
}
