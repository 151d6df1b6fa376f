/*
 * Resolves the fragment's RequestViewModel each time it is invoked. It gets the store from
 * storeProducer and picks creation extras, then asks ViewModelResolver for the instance under the
 * given qualifier and the fragment's scope.
 */
package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.network.RequestViewModel

class ViewModelProviderLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeProducer: () -> Any,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: () -> Any
) : () -> Any {

    override fun invoke(): Any {
        // storeProducer must return a ViewModelStoreOwner, otherwise this cast throws.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // Uses extrasProducer when it exists and returns non-null; otherwise falls back to the
        // fragment's default extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            store,
            extras,
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            factoryProducer
        )
    }
}
