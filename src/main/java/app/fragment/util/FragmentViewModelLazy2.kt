/*
 * Produces a ServiceViewModel on each invoke, reading the ViewModelStore from the owner
 * storeProducer returns on that call. ViewModelResolver receives that store, the creation extras,
 * the scope resolved from the fragment, the optional qualifier and the parameters producer, and
 * returns the instance.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

class FragmentViewModelLazy2(
    val fragment0: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parametersProducer: Function0<*>?,
) : () -> ServiceViewModel {
    override fun invoke(): ServiceViewModel {
        val qualifier = qualifier
        val parametersProducer = parametersProducer
        val store = storeProducer().viewModelStore
        val fragment = fragment0
        // These are creation extras rather than a factory; when extrasProducer is null or yields
        // null, the fragment's default extras are used.
        val factory = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val ownerScope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            ServiceViewModel::class,
            store,
            factory,
            qualifier,
            ownerScope,
            parametersProducer,
        )
    }
}
