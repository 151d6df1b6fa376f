/*
 * Supplies a RequestViewModel for an activity when invoked: the store comes from the activity and
 * the scope from FragmentScopeResolver, and both go to ViewModelResolver with the qualifier and
 * the owner producer.
 */
package callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.viewmodel.request.RequestViewModel

class NotificationViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: (() -> Any?)?
) : () -> Any? {

    override fun invoke(): Any? {
        val store = activity.viewModelStore
        // With no extrasProducer, the activity's default extras are used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.scopeOf(activity)
        return ViewModelResolver.resolve(RequestViewModel::class, store, extras, qualifier, scope, ownerProducer)
    }
}
