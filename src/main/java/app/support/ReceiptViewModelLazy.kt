/*
 * Resolves the FriendViewModel for a fragment each time it is invoked. The store comes from
 * storeProducer, the creation extras from extrasProducer or, when that is absent or returns null,
 * from the fragment's default extras, and the scope from FragmentScopeResolver; all of them, with
 * the qualifier and ownerProducer, go to ViewModelResolver.
 */
package app.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.friend3.FriendViewModel

class ReceiptViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerProducer: Function0<*>?
) : Function0<FriendViewModel> {
    override fun invoke(): FriendViewModel {
        val store = storeProducer.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scopeOwner = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            store,
            extras,
            qualifier,
            scopeOwner,
            ownerProducer
        )
    }
}
