/*
 * Supplies a VoucherViewModel for a fragment each time it is invoked. It asks storeProducer for
 * the owner and takes that owner's ViewModelStore. It then picks the creation extras and gets the
 * fragment's scope from FragmentScopeResolver. ViewModelResolver.resolveViewModel receives all of
 * these along with the qualifier and factoryProducer.
 */
package app.transaction.router

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.qualifier.Qualifier
import app.voucher.viewmodel.VoucherViewModel

class ViewModelFactoryLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: (() -> Any?)?
) : () -> Any {

    override fun invoke(): Any {
        // storeProducer runs on every invoke, so the owner is looked up at call time, not at
        // construction.
        val storeOwner = storeProducer()

        val viewModelStore = storeOwner.viewModelStore

        // Fall back to the fragment's default extras when none are supplied
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras

        // The fragment's Koin scope is passed through with the qualifier to the lookup.
        val parametersHolder = FragmentScopeResolver.getScope(fragment)

        // The result is typed Any, so callers must cast it to use it as a VoucherViewModel.
        return ViewModelResolver.resolveViewModel(
            VoucherViewModel::class,
            viewModelStore,
            creationExtras,
            qualifier,
            parametersHolder,
            factoryProducer
        )
    }
}
