/*
 * Fetches a TicketViewModel when invoked, combining the owner's view model store, the supplied or
 * default creation extras, the fragment's Koin scope, the qualifier and the parameters producer in
 * one ViewModelResolver call. No result is kept, so each invoke resolves again.
 */
package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.ticket.TicketViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class TicketViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val ownerProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> Any?)?
) : () -> Any {
    override fun invoke(): Any {
        // The as cast fails with ClassCastException if the producer returns anything that is not a
        // ViewModelStoreOwner.
        val owner: ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
        val viewModelStore: ViewModelStore = owner.viewModelStore
        // Falls back to the fragment's own extras when none are supplied
        val extras: CreationExtras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: org.koin.core.scope.Scope = FragmentScopeResolver.getScope(fragment)
        val viewModel: Any = ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            scope,
            parametersProducer
        )
        return viewModel
    }
}
