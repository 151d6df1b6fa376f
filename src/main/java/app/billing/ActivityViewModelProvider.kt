/*
 * Builds a PaymentViewModel on demand through ViewModelResolver, backed by the activity's own
 * store and scope; the qualifier and parametersProducer are passed through unchanged.
 */
package app.billing

import androidx.activity.ComponentActivity
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import payment.viewmodel.PaymentViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val storeOwnerProducer: (() -> Any?)?,
    private val parametersProducer: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        // storeOwnerProducer must return CreationExtras or null, since the cast throws on any
        // other type; with null, or no producer, the activity's default extras are used.
        return ViewModelResolver.resolveViewModel(
            PaymentViewModel::class,
            activity.viewModelStore,
            ((storeOwnerProducer?.invoke() as CreationExtras?)
                ?: activity.defaultViewModelCreationExtras),
            qualifier,
            FragmentScopeResolver.scopeOf(activity),
            parametersProducer
        )
    }
}
