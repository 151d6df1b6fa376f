/*
 * Produces a VoucherViewModel when invoked. It gathers the store from the supplied owner, creation
 * extras, and the fragment's scope. It then delegates the actual lookup or creation to
 * ViewModelResolver.resolveViewModel with the class, qualifier and parameter producer. Every input
 * is fetched during invoke, so calling it twice repeats the whole lookup. Whether the same
 * instance comes back depends on the store and the resolver.
 */
package callback

import androidx.lifecycle.ViewModelStoreOwner

import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.voucher.viewmodel2.VoucherViewModel

/**
 * Resolves a VoucherViewModel request.
 *
 * Holds references to the necessary functions and data required to provide a VoucherViewModel
 * instance once the caller invokes this function.
 *
 * @property fragment The Fragment owner for scoping the ViewModel.
 * @property qualifier Optional qualifier passed on to the resolver.
 * @property storeOwnerProducer Producer that supplies the ViewModelStoreOwner.
 * @property extrasProducer Optional producer for providing extra creation data for the ViewModel.
 * @property parametersProducer Optional producer for additional parameters when instantiating the ViewModel.
 */
class FragmentViewModelResolver(private val fragment: androidx.fragment.app.Fragment, private val qualifier: app.di.scope.Qualifier?, private val storeOwnerProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)?, private val parametersProducer: (() -> Any?)?) : () -> VoucherViewModel {
	override fun invoke(): VoucherViewModel {
        // Get the ViewModelStore from the supplied owner
        val viewModelStore = storeOwnerProducer().viewModelStore
        
        // Get the creation extras, falling back to the fragment's default extras
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        
        // The scope is taken from the fragment rather than from the store owner, so both must
        // refer to compatible lifecycles for the resolver.
        val parameters = FragmentScopeResolver.getScope(fragment)
        
        // parametersProducer is forwarded as a function, not its result, leaving the decision to
        // call it to the resolver.
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            parameters,
            parametersProducer
        )
    }
}
