/*
 * Resolves a RequestViewModel for a fragment the same way FragmentViewModelLazy does: the store
 * comes from storeProducer, the extras from extrasProducer or the fragment's defaults, and all of
 * it goes to ViewModelResolver.
 */
package callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.viewmodel.request.RequestViewModel

class FragmentViewModelLazyAlt(
    private val fragment: Fragment,
    private val qualifier: Qualifier,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerProducer: (() -> Any?)?
) : () -> Any? {

    override fun invoke(): Any? {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope is taken from the fragment, not from the store owner.
        val scope = FragmentScopeResolver.scopeOf(fragment)
        return ViewModelResolver.resolve(RequestViewModel::class, store, extras, qualifier, scope, ownerProducer)
    }
}
