/*
 * Loads a FriendViewModel when called. It asks ownerProducer for the store owner and resolves the
 * fragment's Koin scope. It forwards store, extras, qualifier, scope and parameters to
 * ViewModelResolver.
 */
package app.friend2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.friend3.FriendViewModel

class FriendViewModelLoader(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras?)?,
    private val parameters: (() -> Any?)?
) : () -> FriendViewModel {
    override fun invoke(): FriendViewModel  {
        val storeOwner: ViewModelStoreOwner = ownerProducer()
        // Extras come from extrasProducer when it exists and returns a value; otherwise the
        // fragment's default creation extras apply.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: org.koin.core.scope.Scope = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            storeOwner.viewModelStore,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
