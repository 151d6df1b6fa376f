/*
 * Builds the SalaryViewModel for an activity on demand. Each invoke reads the activity's
 * ViewModelStore, picks creation extras, and looks up a scope for the activity. It then passes
 * these, with qualifier and factoryProducer, to ViewModelResolver.
 */
package app.salary.lambdas

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import kotlin.jvm.internal.Lambda
import miroro.viewmodel.SalaryViewModel

class SalaryActivityViewModelLazy(
    val activity: ComponentActivity,
    val qualifier: Qualifier?,
    val extrasProducer: Function0<CreationExtras?>?,
    val factoryProducer: Function0<*>?,
) : Lambda<SalaryViewModel>(0), Function0<SalaryViewModel> {

    override fun invoke(): SalaryViewModel {
        val vs = activity.viewModelStore
        // Uses extrasProducer only when it exists and returns non-null; otherwise the activity's
        // default creation extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(activity)
        return ViewModelResolver.resolveViewModel(
            SalaryViewModel::class,
            vs,
            extras,
            qualifier,
            scope,
            factoryProducer,
        )
    }
}
