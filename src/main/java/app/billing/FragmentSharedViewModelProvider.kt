/*
 * Resolves a TicketViewModel on demand from the store of whichever owner storeOwnerProducer
 * returns, so it can be shared beyond the fragment. Extras come from extrasProducer, or from the
 * fragment's defaults, and the scope comes from the fragment.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentSharedViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeOwnerProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val parametersProducer: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        val q = qualifier
        val pp = parametersProducer
        // storeOwnerProducer must return a ViewModelStoreOwner; null or any other type makes the
        // cast throw.
        return ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            ((storeOwnerProducer() as ViewModelStoreOwner).viewModelStore),
            extrasProducer?.invoke() as CreationExtras? ?: fragment.defaultViewModelCreationExtras,
            q,
            FragmentScopeResolver.scopeOf(fragment),
            pp
        )
    }
}
