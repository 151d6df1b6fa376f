/*
 * Acts as a lazy factory for FriendViewModel: each invoke reads the store owner and creation
 * extras from the supplied producers, resolves the fragment's scope, and hands them with qualifier
 * and parameters to ViewModelResolver.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.friend3.FriendViewModel

class FragmentViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parameters: (() -> Any?)?
) : () -> FriendViewModel {
    override fun invoke(): FriendViewModel {
        // storeProducer is called on every invoke rather than cached, so the store passed on comes
        // from whichever owner it returns at that moment.
        val viewModelStore = storeProducer().viewModelStore
        // Fall back to the fragment's default extras when no producer is given or it yields nothing
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(FriendViewModel::class,
            viewModelStore, extras, qualifier, scope, parameters
        )
    }
}
