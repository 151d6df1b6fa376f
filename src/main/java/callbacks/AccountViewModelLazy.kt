/*
 * Supplies a BankAuthViewModel for an activity when invoked, taking the store from the activity
 * and passing it to ViewModelResolver along with creation extras, the given qualifier and the
 * activity's scope.
 */
package callbacks

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.bankauth.BankAuthViewModel

class AccountViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: (() -> Any?)?
) : () -> Any? {

    override fun invoke(): Any? {
        val store = activity.viewModelStore
        // Falls back to the activity's default extras when no producer is given.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.scopeOf(activity)
        return ViewModelResolver.resolve(BankAuthViewModel::class, store, extras, qualifier, scope, ownerProducer)
    }
}
