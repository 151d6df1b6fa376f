/*
 * Creates a BankAuthViewModel when invoked. It gets the view model store from the store producer
 * and settles the creation extras. It then passes these, the qualifier, the fragment's scope and
 * the factory producer to ViewModelResolver.resolveViewModel.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class WalletViewModelLazy(
    private val fragment: Fragment,
    private val storeOwner: Qualifier?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val factoryProducer: (() -> Any?)?
) : Function0<BankAuthViewModel> {
    override fun invoke(): BankAuthViewModel {
        // The producer has to return a ViewModelStoreOwner; any other result, including null,
        // makes this cast throw.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // If the extras producer is absent or returns null, the fragment's default creation extras
        // take its place.
        val extras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            BankAuthViewModel::class,
            store,
            extras,
            storeOwner,
            FragmentScopeResolver.resolveScope(fragment),
            factoryProducer
        )
    }
}
