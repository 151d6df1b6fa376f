/*
 * Supplies an AuthViewModel for an activity when invoked. Each call passes ViewModelResolver the
 * activity's own ViewModelStore and the extras from extrasProducer, falling back to the activity's
 * defaults. It also passes the qualifier, a scope from FragmentScopeResolver, and the parameters
 * producer without invoking it.
 */
package app.auth.callbacks

import androidx.activity.ComponentActivity
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class ActivityAuthViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: app.di.scope.Qualifier?,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<AuthViewModel> {
    override fun invoke(): AuthViewModel {
        return ViewModelResolver.resolveViewModel(AuthViewModel::class, activity.viewModelStore, extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(activity), parametersProducer)
    }
}
