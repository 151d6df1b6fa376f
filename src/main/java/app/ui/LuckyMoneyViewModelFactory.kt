/*
 * Supplies a BankAuthViewModel on demand. Each invoke reads the view-model store from storeOwner
 * and takes creation extras from extrasProducer, or the fragment's defaults when none is given. It
 * then looks up the fragment's scope and lets ViewModelResolver resolve the view model with the
 * qualifier and parameters.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.bankauth.BankAuthViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

internal class LuckyMoneyViewModelFactory(
    val fragment: Fragment,
    val qualifier: app.di.scope.Qualifier?,
    val storeOwner: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> Any)?
) : () -> BankAuthViewModel {
    override fun invoke(): BankAuthViewModel {
        val qualifier = qualifier
        val parameters = parameters
        // storeOwner is called on each invoke, not at construction, so the store is read when the
        // view model is requested.
        val store = storeOwner.invoke().viewModelStore

        val fragment = fragment
        val extrasProducer = extrasProducer
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val params = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            BankAuthViewModel::class,
            store,
            extras,
            qualifier,
            params,
            parameters
        )
    }
}
