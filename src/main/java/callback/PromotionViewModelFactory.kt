/*
 * Produces the view model each time it is invoked, so it can serve as a lazy initializer. It reads
 * the store from storeProducer on every call, uses the supplied extras or else the fragment's
 * default creation extras, and looks up the fragment's scope. The resolver then gets the
 * VoucherViewModel class together with the store, extras, qualifier, scope and parameters.
 */
package callback

import app.deeplink.ViewModelResolver

import app.deeplink.FragmentScopeResolver

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.voucher.viewmodel2.VoucherViewModel

// Resolves the VoucherViewModel for the fragment from the dependency container
class PromotionViewModelFactory(
    val fragment: Fragment,
    val qualifier: app.di.scope.Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: Function0<*>?
) : () -> Any? {
    override fun invoke(): Any? {
        val viewModelStore = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
