/*
 * Supplies an AuthViewModel each time it is invoked. It reads the activity's view model store and
 * activity scope, then passes them, with the qualifier and parameter producer, to
 * ViewModelResolver, which returns the instance.
 */
package app.base

import androidx.activity.ComponentActivity
import app.auth.viewmodel.AuthViewModel
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves an [AuthViewModel] from the activity's view model store.
 */
internal class ActivityAuthViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> AuthViewModel {
    override operator fun invoke(): AuthViewModel {
        val viewModelStore = activity.viewModelStore
        // If an extras producer is supplied, its result fully replaces the activity's default
        // creation extras, with nothing merged.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            FragmentScopeResolver.getActivityScope(activity),
            parametersProducer
        )
    }
}
