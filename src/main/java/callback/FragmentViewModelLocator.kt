/*
 * Builds a VoucherViewModel for a fragment on each call. It reads the store from the store-owner
 * producer, the creation extras from the extras producer or the fragment, and the scope from the
 * fragment. It passes these, with the class, qualifier and parameter producer, to
 * ViewModelResolver.resolveViewModel. Nothing is read at construction, so the producers see
 * whatever state exists when the locator is finally invoked.
 */
package callback

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.voucher.viewmodel2.VoucherViewModel

/**
 * Resolves instances of [VoucherViewModel] for a fragment.
 *
 * This class holds all the necessary dependencies and configuration to resolve a ViewModel,
 * deferring the resolution until [invoke] is called.
 *
 * @property fragment The fragment instance.
 * @property qualifier A qualifier passed on to the resolver.
 * @property storeOwnerProducer A function that returns the [ViewModelStoreOwner] for the ViewModel.
 * @property extrasProducer A function that returns the creation extras for the ViewModel.
 * @property parametersProducer A function that supplies parameters for the ViewModel.
 */
class FragmentViewModelLocator(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)?,
    private val parametersProducer: (() -> Any?)?
) : () -> VoucherViewModel {

    override fun invoke(): VoucherViewModel {
        // storeOwnerProducer runs on every invoke, so the owner is looked up at that moment rather
        // than when the locator was built.
        val viewModelStore = storeOwnerProducer().viewModelStore
        // An absent extras producer and one that returns null both fall back to the fragment's
        // default creation extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope always comes from the fragment itself. parametersProducer is passed on
        // unevaluated, for the resolver to call if it needs it.
        val parameters = FragmentScopeResolver.getScope(fragment)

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
