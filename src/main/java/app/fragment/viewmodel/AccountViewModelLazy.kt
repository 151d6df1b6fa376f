/*
 * Creates a ServicePartnerViewModel when invoked. It takes the view model store from the store
 * producer and picks the creation extras. It then passes them, with the qualifier, the fragment's
 * resolved scope and the factory producer, to ViewModelResolver.resolveViewModel.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.account.viewmodel.ServicePartnerViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class AccountViewModelLazy(
    private val fragment: Fragment,
    private val storeOwner: Qualifier?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val factoryProducer: (() -> Any?)?
) : Function0<ServicePartnerViewModel> {
    override fun invoke(): ServicePartnerViewModel {
        // The producer must return a ViewModelStoreOwner; null or any other type makes this cast
        // throw.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // If there is no extras producer, or it returns null, the fragment's default creation
        // extras are used instead.
        val extras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            ServicePartnerViewModel::class,
            store,
            extras,
            storeOwner,
            FragmentScopeResolver.resolveScope(fragment),
            factoryProducer
        )
    }
}
