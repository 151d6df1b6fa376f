/*
 * Zero-argument function that returns the same Fragment instance it was built with.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class SalaryFragmentSupplierA(val fragment: Fragment) :
    Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment = fragment
}
