/*
 * Produces a TicketViewModel each time it is invoked. The store producer is called anew on every
 * invocation to get the view-model store. Creation extras come from the optional producer, or from
 * the fragment's defaults. resolveViewModel receives these together with the qualifier, the
 * fragment's scope from getKoinScope and the uncalled parameters function.
 */
package app.payment2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.getKoinScope
import app.deeplink.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.ticket.TicketViewModel

internal class ViewModelLazyFourth(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: () -> ParametersHolder
) : () -> TicketViewModel {

    override fun invoke(): TicketViewModel {
        val store = storeProducer().viewModelStore
        // A null extras producer means the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        return resolveViewModel(
            modelClass = TicketViewModel::class,
            store = store,
            extras = extras,
            qualifier = qualifier,
            scope = getKoinScope(fragment),
            parameters = parameters,
        )
    }
}
