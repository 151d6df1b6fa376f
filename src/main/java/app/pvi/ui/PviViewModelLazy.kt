/*
 * Acts as a function object that, each time it is called, asks the providers again for an owner
 * and extras. It then looks up a PviViewModel in that owner's store through ViewModelResolver,
 * passing the qualifier, the fragment's scope and the parameters provider through unchanged. The
 * class keeps no result between calls.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import feature.pvi.viewmodel.PviViewModel

/**
 * Resolves a [PviViewModel] in the fragment's scope, using the store of the
 * owner from [storeOwnerProvider].
 */
@Suppress("UNCHECKED_CAST")
internal class PviViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> Any?)?,
) : () -> Any {

    override fun invoke(): Any {
        val owner = storeOwnerProvider()
        val store = owner.viewModelStore
        // The extras provider may be absent or may return null. In both cases the fragment's
        // default creation extras are used.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras

        val scope = FragmentScopeResolver.scopeOf(fragment)
        return ViewModelResolver.resolve<PviViewModel>(PviViewModel::class, store, extras, qualifier, scope, parametersProvider)
    }
}
