/*
 * Resolves a BankAuthViewModel on each call in the same way as ActivityBankAuthViewModelLazy: the
 * activity's store and scope, the chosen extras, the qualifier and the parameter producer all go
 * to ViewModelResolver.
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
internal class ActivityBankAuthViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> BankAuthViewModel {
    override operator fun invoke(): BankAuthViewModel {
        val viewModelStore = activity.viewModelStore
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        // parametersProducer is passed on here without being invoked.
        return ViewModelResolver.resolveViewModel(BankAuthViewModel::class, viewModelStore, extras, qualifier, FragmentScopeResolver.getActivityScope(activity), parametersProducer)
    }
}
