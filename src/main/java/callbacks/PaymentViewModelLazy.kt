/*
 * Supplies an AuthViewModel for an activity when invoked, passing the activity's store, extras and
 * scope to ViewModelResolver along with the qualifier and the owner producer.
 */
package callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.auth.viewmodel.AuthViewModel

class PaymentViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: (() -> Any?)?
) : () -> Any? {

    override fun invoke(): Any? {
        val store = activity.viewModelStore
        // Extras come from extrasProducer when one is given, and otherwise from the activity's
        // defaults.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.scopeOf(activity)
        return ViewModelResolver.resolve(AuthViewModel::class, store, extras, qualifier, scope, ownerProducer)
    }
}
