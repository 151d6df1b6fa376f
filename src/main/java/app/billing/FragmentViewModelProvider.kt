/*
 * Produces a VoucherViewModel lazily, looking it up in the store of the owner given by
 * storeOwnerProducer. Creation extras come from extrasProducer when it returns a value, otherwise
 * from the fragment's defaults.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel.VoucherViewModel
import androidx.lifecycle.viewmodel.CreationExtras

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeOwnerProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val parametersProducer: (() -> Any?)?
) : () -> Any? {
    override fun invoke(): Any? {
        val q = qualifier
        val pp = parametersProducer
        // A null from extrasProducer falls back to the defaults, but a non-CreationExtras value
        // throws at the cast.
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class,
            ((storeOwnerProducer() as ViewModelStoreOwner).viewModelStore),
            extrasProducer?.invoke() as CreationExtras? ?: fragment.defaultViewModelCreationExtras,
            q,
            FragmentScopeResolver.scopeOf(fragment),
            pp
        )
    }
}
