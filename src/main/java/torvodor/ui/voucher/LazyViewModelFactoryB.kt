/*
 * Builds a TicketViewModel on demand. Every invoke reads the store from storeProducer, picks
 * creation extras and derives parameters from the fragment through FragmentScopeResolver. It then
 * hands all of it, plus the qualifier, to ViewModelResolver.
 */
package torvodor.ui.voucher

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel

import androidx.lifecycle.viewmodel.CreationExtras

class LazyViewModelFactoryB(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras>?,
    val parametersProducer: Function0<*>?,
) : Function0<TicketViewModel> {
    override fun invoke(): TicketViewModel {
        val store = storeProducer().viewModelStore
        // Without an extrasProducer, the extras come from fragment.defaultViewModelCreationExtras
        // instead.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val parameters = FragmentScopeResolver.parametersOf(fragment)
        return ViewModelResolver.resolve(TicketViewModel::class, store, extras, qualifier, parameters, parametersProducer)
    }
}
