package app.kyc.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.friend3.FriendViewModel

/**
 * Resolves a [FriendViewModel] in the fragment's scope, using the store of the
 * owner from [storeOwnerProvider] and the extras from [extrasProvider] or, if
 * there are none, the fragment's default creation extras.
 */
@Suppress("UNCHECKED_CAST")
internal class FragmentViewModelLazy2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProvider: (() -> CreationExtras?)?,
    private val parametersProvider: (() -> Any?)?,
) : () -> Any {

    override fun invoke(): Any {
        val owner = storeOwnerProvider()
        val store = owner.viewModelStore
        // Extras from extrasProvider win; the fragment's default creation extras are used only
        // when there is no provider or it returns null.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras

        // The scope is looked up on every invoke, so each call resolves against the fragment's
        // current scope rather than a cached one.
        val scope = FragmentScopeResolver.scopeOf(fragment)
        return ViewModelResolver.resolve<FriendViewModel>(FriendViewModel::class, store, extras, qualifier, scope, parametersProvider)
    }
}
