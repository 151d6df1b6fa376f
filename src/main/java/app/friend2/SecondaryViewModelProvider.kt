/*
 * Supplies a FriendViewModel for a fragment. Each invoke reads the ViewModelStore from
 * storeProducer and takes extras from extrasProducer, or the fragment's default creation extras
 * when that producer is absent or returns null. It passes these, with the qualifier, the
 * fragment's scope and the parameters producer, to ViewModelResolver.
 */
package app.friend2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.friend3.FriendViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

internal class SecondaryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> FriendViewModel {
    override fun invoke(): FriendViewModel {
        val viewModelStore = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            parametersProducer,
        )
    }
}
