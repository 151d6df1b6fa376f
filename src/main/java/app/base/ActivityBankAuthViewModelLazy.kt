/*
 * Returns a BankAuthViewModel on every invocation. It collects the activity's view model store,
 * creation extras and activity scope, and passes them with the qualifier and parameter producer to
 * ViewModelResolver.
 */
package app.base

import androidx.activity.ComponentActivity
import app.bankauth.BankAuthViewModel
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves a [BankAuthViewModel] from the activity's view model store.
 */
internal class ActivityBankAuthViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> BankAuthViewModel {
    override operator fun invoke(): BankAuthViewModel {
        val viewModelStore = activity.viewModelStore
        // Without extrasProducer the activity defaults apply; with it, only its result is used.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            BankAuthViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            FragmentScopeResolver.getActivityScope(activity),
            parametersProducer
        )
    }
}
