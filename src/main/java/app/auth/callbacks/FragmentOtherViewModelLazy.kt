/*
 * Supplies a TicketViewModel for a fragment when invoked, using the same resolution path as the
 * AuthViewModel suppliers. The ViewModelStore is read from storeProducer on each call, and the
 * scope always comes from the fragment.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.ticket.TicketViewModel

class FragmentOtherViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<TicketViewModel> {
    override fun invoke(): TicketViewModel {
        // Extras come from extrasProducer when present, else from the fragment's defaults, and the
        // parameters producer is passed on uninvoked.
        return ViewModelResolver.resolveViewModel(TicketViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(fragment), parametersProducer)
    }
}
