/*
 * Creates a FriendViewModel when invoked. It takes the store from the store producer and selects
 * the creation extras. It then forwards them, along with the qualifier, the fragment's scope and
 * the factory producer, to ViewModelResolver.resolveViewModel.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.friend3.FriendViewModel

class HomeViewModelLazy(
    private val fragment: Fragment,
    private val storeOwner: Qualifier?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val factoryProducer: (() -> Any?)?
) : Function0<FriendViewModel> {
    override fun invoke(): FriendViewModel {
        // A null result, or one that is not a ViewModelStoreOwner, makes this cast throw.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // The fragment's default creation extras apply when no extras producer is given or it
        // returns null.
        val extras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            store,
            extras,
            storeOwner,
            FragmentScopeResolver.resolveScope(fragment),
            factoryProducer
        )
    }
}
