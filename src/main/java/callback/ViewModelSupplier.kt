/*
 * Resolves a VoucherViewModel for a fragment through ViewModelResolver when invoked. Each call
 * reads the store owner, creation extras and fragment scope again, then passes them on with the
 * qualifier and the parameter producer.
 */
package callback

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel2.VoucherViewModel
import org.koin.core.parameter.ParametersHolder

class ViewModelSupplier(
    val fragment: Fragment,
    val qualifier: Qualifier,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val factoryProducer: () -> ParametersHolder,
) : () -> VoucherViewModel {

    override fun invoke(): VoucherViewModel {

        val store = storeProducer().viewModelStore
        // Uses the fragment's default extras when no producer is given or the producer returns
        // null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class, store, extras,
            qualifier, scope, factoryProducer
        )
    }
}
