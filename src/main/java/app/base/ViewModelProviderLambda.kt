/*
 * Function object that resolves a ServiceViewModel for an activity on each call, using its
 * ViewModelStore, creation extras, the scope from FragmentScopeResolver, and the stored qualifier
 * and parameters.
 */
package app.base

import app.viewmodel.ServiceViewModel
import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class ViewModelProviderLambda(activity: ComponentActivity, qualifier: app.di.scope.Qualifier?, extrasProducer: (() -> CreationExtras?)?, parameters: Function0<*>?): () -> ServiceViewModel {
    override fun invoke(): ServiceViewModel {
        val viewModelStore = activity.viewModelStore
        // Falls back to the activity's default extras when no producer is given
        val extras = this.extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // The scope is looked up again on every invoke.
        val scope = FragmentScopeResolver.getScope(activity)
        return ViewModelResolver.resolveViewModel(ServiceViewModel::class, viewModelStore, extras, this.qualifier, scope, this.parameters)
    }

    /**
     * Constructor arguments are kept so each invoke re-runs extrasProducer and passes parameters
     * unchanged.
     */
    private val activity = activity
    private val qualifier = qualifier
    private val extrasProducer = extrasProducer
    private val parameters = parameters
}
