/*
 * Produces a VoucherViewModel on each invoke, with the ViewModelStore taken from whatever owner
 * storeProducer returns at that moment. That store, the creation extras, the fragment's resolved
 * scope, the optional qualifier and the parameters producer are passed to ViewModelResolver, which
 * returns the instance.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel.VoucherViewModel

class FragmentViewModelLazy1(
    val fragment3: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parametersProducer: Function0<*>?,
) : () -> VoucherViewModel {
    override fun invoke(): VoucherViewModel {
        val qualifier = qualifier
        val parametersProducer = parametersProducer
        val store = storeProducer().viewModelStore
        val fragment = fragment3
        // Despite the name these are creation extras; a null producer or a null result uses the
        // fragment's default extras.
        val factory = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val ownerScope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class,
            store,
            factory,
            qualifier,
            ownerScope,
            parametersProducer,
        )
    }
}
