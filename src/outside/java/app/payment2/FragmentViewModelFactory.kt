/*
 * Builds a PaymentViewModel on each invoke. It takes the ViewModelStore from the store-owner
 * producer and picks creation extras. It gathers parameters resolved from the fragment and passes
 * them, with the qualifier and the caller's parameters, to resolveViewModel.
 */
package app.payment2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.resolveParameters
import app.deeplink.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import payment.viewmodel.PaymentViewModel

class FragmentViewModelFactory(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel {
        // The producer runs on every invoke, before the extras are built, so each call passes
        // whichever owner's store it returns at that moment.
        val store =  storeOwnerProducer().viewModelStore
        // Falls back to the fragment's default extras when no producer is given or it yields null
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        // The caller's parameters function is forwarded as-is, not called here, next to these
        // fragment-derived ones.
        val resolveParameters = resolveParameters(fragment)
        return resolveViewModel(
            PaymentViewModel::class,
            store,
            creationExtras,
            qualifier,
            resolveParameters,
            parameters
        )
    }

}
