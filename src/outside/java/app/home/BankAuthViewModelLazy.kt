/*
 * Supplies a BankAuthViewModel on demand through ViewModelResolver. It passes the store from
 * storeProducer, the qualifier, the fragment's scope from FragmentScopeResolver and the factory
 * producer.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class BankAuthViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val factoryProducer: () -> Any?
) : Function0<BankAuthViewModel>  {
    override fun invoke(): BankAuthViewModel {
        // storeProducer and extrasProducer are called afresh on each invoke. The fragment's
        // default creation extras are used when extrasProducer is absent or returns null.
        return ViewModelResolver.resolveViewModel(
            BankAuthViewModel::class,
            storeProducer().viewModelStore,
            extrasProducer?.invoke() ?: fragment.getDefaultViewModelCreationExtras(),
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            factoryProducer
        )
    }
}
