/*
 * Resolves a VoucherViewModel whenever invoked. The store owner is asked for its ViewModelStore at
 * call time, and extras come from extrasProducer or the fragment. ViewModelResolver receives these
 * together with the qualifier and the fragment's scope params.
 */
package app.transaction.router

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel.VoucherViewModel

class ViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val factoryProducer: () -> ViewModelProvider.Factory?
) : () -> VoucherViewModel {
    override operator fun invoke(): VoucherViewModel {
        val qualifier = this.qualifier
        // factoryProducer is handed over as a function and is not called here.
        val factoryPromise = factoryProducer
        val storePromise = storeProducer().viewModelStore
        // The fragment's default extras apply when extrasProducer is null.
        val extrasPromise = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // Scope resolved from the fragment
        val params = FragmentScopeResolver.getParams(fragment)
        return ViewModelResolver.resolveViewModel(VoucherViewModel::class, storePromise, extrasPromise, qualifier, params, factoryPromise)
    }
}
