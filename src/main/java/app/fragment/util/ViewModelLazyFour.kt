/*
 * Resolves a ServiceViewModel each time it is invoked. It passes the type, the store of the owner
 * returned by storeOwner, the creation extras, an optional qualifier, the fragment's scope and an
 * optional parameter producer to ViewModelResolver.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

class ViewModelLazyFour(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeOwner: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parametersProducer: (() -> Any?)?
) : () -> ServiceViewModel {
    override fun invoke(): ServiceViewModel {
        val store = storeOwner().viewModelStore
        // Falls back to the fragment's default extras when there is no producer or it yields null
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope is looked up from the fragment on every call, not cached.
        val scope = FragmentScopeResolver.scopeOf(fragment)
        return ViewModelResolver.resolveViewModel(ServiceViewModel::class, store, extras, qualifier, scope, parametersProducer)
    }
}
