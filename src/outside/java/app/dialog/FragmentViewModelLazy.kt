/*
 * Produces a ServiceViewModel for a fragment each time it is invoked, resolving it against the
 * store owner's ViewModelStore.
 */
package app.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.parameter.ParamsHolder
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentViewModelLazy<T : ViewModelStoreOwner> (
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> T,
    val extrasProducer: (() -> CreationExtras)?,
    val factoryProducer: () -> ViewModelProvider.Factory?
) : () -> ServiceViewModel{

    override fun invoke(): ServiceViewModel {
            val store = storeProducer().viewModelStore
            // Caller-supplied extras take priority; without a producer, the fragment's default
            // creation extras are used.
            val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
            // Parameters come from the fragment's scope and may be null; they go to the resolver
            // along with the qualifier and the factory producer.
            val params: ParamsHolder? = FragmentScopeResolver.resolveParams(fragment)
            return ViewModelResolver.resolveViewModel(
                ServiceViewModel::class,
                store,
                extras,
                qualifier,
                params,
                factoryProducer
            )
    }
}
