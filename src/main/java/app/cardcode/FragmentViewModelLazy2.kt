/*
 * Acts as a deferred producer that resolves a RequestViewModel for a fragment each time it is
 * invoked.
 */
package app.cardcode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.network.RequestViewModel

class FragmentViewModelLazy2(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeOwnerProducer: () -> Any,
    val extrasProducer: (() -> CreationExtras?)?,
    val factoryProducer: () -> Any?
) : () -> Any {
    /**
     * storeOwnerProducer must return a ViewModelStoreOwner, or the cast throws. Creation extras
     * fall back to the fragment's defaults when no extras producer is given or it returns null.
     * These go to ViewModelResolver together with what FragmentScopeResolver returns for the
     * fragment.
     */
    override fun invoke(): Any {
        val viewModelStore = (storeOwnerProducer() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val parametersHolder = FragmentScopeResolver.resolve(fragment)
        return ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            parametersHolder,
            factoryProducer
        )
    }
}
