/*
 * Supplies the authentication view model for an activity on demand, resolving it against the
 * activity's own view model store and scope.
 */
package app.setting.callback

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class ActivityViewModelProvider(
    val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : () -> AuthViewModel {
    /**
     * Custom extras are used when a producer was given, otherwise the activity's defaults.
     * Qualifier and parameters pass through unchanged.
     */
    override fun invoke(): AuthViewModel =
        ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            activity.viewModelStore,
            extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier,
            FragmentScopeResolver.resolveScope(activity),
            parametersProducer
        )
}
