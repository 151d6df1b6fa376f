/*
 * When invoked, resolves a FriendViewModel for the fragment, returned as Any?. It reads the store
 * from the owner that storeProducer returns and picks creation extras. It then gets the fragment's
 * scope from FragmentScopeResolver and hands these to ViewModelResolver together with the
 * qualifier and parameters.
 */
package ellaza

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.friend3.FriendViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class LendingViewModelLazy(
    val fragment: Fragment,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val storeProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        // storeProducer must return a ViewModelStoreOwner; for any other value, null included, the
        // cast throws.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // falls back to the fragment's extras when no producer is set or it yields null
        val extras = (extrasProducer?.invoke() as CreationExtras?)
            ?: fragment.defaultViewModelCreationExtras

        // The scope comes from the fragment itself, not from the store owner, so the two may
        // differ.
        val scope = FragmentScopeResolver.getScope(fragment)

        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
