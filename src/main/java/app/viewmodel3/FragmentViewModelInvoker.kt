/*
 * Supplies a TicketViewModel for a fragment. Each call asks ownerProducer for the store owner,
 * then resolves through ViewModelResolver with that store, the given or the fragment's default
 * creation extras, the qualifier, the fragment's scope and the optional parameters.
 */
package app.viewmodel3

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder

class FragmentViewModelInvoker(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TicketViewModel {

    override fun invoke(): TicketViewModel {
        // The owner is fetched on each call, so a producer that returns another owner places the
        // model in that owner's store.
        val owner = ownerProducer()
        val store = owner.viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.scopeOf(fragment)

        return ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
