/*
 * Supplies a PaymentViewModel for a fragment when invoked, through ViewModelResolver. The store
 * owner is whatever storeProducer returns at that moment, and the scope is resolved from the
 * fragment.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import payment.viewmodel.PaymentViewModel

class FragmentPaymentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel {
        // The fragment's default creation extras stand in when extrasProducer is null, and the
        // parameters producer is handed over uninvoked.
        return ViewModelResolver.resolveViewModel(PaymentViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(fragment), parametersProducer)
    }
}
