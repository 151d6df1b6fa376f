/*
 * Resolves a PaymentViewModel in one expression, with the same inputs as FragmentViewModelFactory.
 * Each invoke calls resolveViewModel again, and this class keeps no result between calls.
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

class FragmentViewModelLazy(
    private val fragment : Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,

    private val parameters: (() -> ParametersHolder)?

) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel {
        // Arguments are evaluated left to right, so the store-owner producer runs first, then the
        // extras producer, then resolveParameters; parameters is passed without being invoked.
        val resolveViewModel = resolveViewModel(
            PaymentViewModel::class,
            storeOwnerProducer().viewModelStore,
            extrasProducer?.invoke()
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            resolveParameters(fragment),
            parameters
        )
        return resolveViewModel
    }
}
