/*
 * Resolves a TicketViewModel each time it is invoked. It gathers the store, creation extras and
 * fragment scope, then passes them with the qualifier and owner producer to ViewModelResolver.
 */
package app.payment2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelLazyTicket(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerProducer: (() -> Any?)?
) : () -> Any {
    override fun invoke(): Any {
        val store = storeProducer().viewModelStore
        // Extras from extrasProducer take priority. The fragment's default extras are used when
        // there is no producer or it returns null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            ownerProducer
        )
    }
}
