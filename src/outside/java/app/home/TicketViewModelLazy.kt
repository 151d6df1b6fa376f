/*
 * Resolves a TicketViewModel each time it is invoked. It passes ViewModelResolver the store from
 * storeProducer, the qualifier, the fragment's scope from FragmentScopeResolver and
 * factoryProducer.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel

class TicketViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val factoryProducer: () -> Any?
) : Function0<TicketViewModel> {
    override fun invoke(): TicketViewModel {
        // storeProducer and extrasProducer are called afresh on every invoke. When extrasProducer
        // is null or yields null, the fragment's default creation extras are used instead.
        val  viewModel= ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            storeProducer().viewModelStore,
            extrasProducer?.invoke() ?: fragment.getDefaultViewModelCreationExtras(),
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            factoryProducer
        )
        return viewModel
    }
}
