package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import payment.viewmodel.PaymentViewModel

/**
 * Resolves a PaymentViewModel each time it is invoked. The store comes from storeProducer, the
 * extras come from extrasProducer or else from the fragment's defaults, and the scope comes from
 * the fragment. The qualifier and the parameters are passed on to the resolver unchanged. All
 * producers run at call time, not when the object is built.
 */
class ViewModelLazyFactory3(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameters: (() -> Any?)?
) : () -> PaymentViewModel {
    override fun invoke(): PaymentViewModel {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)

        return ViewModelResolver.resolveViewModel(
            PaymentViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
