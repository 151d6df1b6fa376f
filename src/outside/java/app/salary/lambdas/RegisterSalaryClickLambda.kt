/*
 * One-argument callback that ignores its String and makes the register-salary fragment validate
 * its form, whatever kind it holds.
 */
package app.salary.lambdas

import com.renlaria.foxpay.feature.miroro.ui.RegisterSalaryFragment
import kotlin.jvm.internal.Lambda

class RegisterSalaryClickLambda(val fragment: RegisterSalaryFragment, val kind: Int) :
    Lambda<Unit>(1), Function1<String, Unit> {

    override fun invoke(value: String) {
        when (kind) {
            0 -> fragment.validateForm()
            else -> fragment.validateForm()
        }
    }
}
