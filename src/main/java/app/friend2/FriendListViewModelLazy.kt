/*
 * Supplies the AuthViewModel for a fragment: each invoke takes the store from storeProducer, the
 * extras from extrasProducer or else the fragment's defaults, and the fragment's scope, then has
 * ViewModelResolver resolve it with owner and factoryProducer.
 */
package app.friend2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FriendListViewModelLazy(
    val fragment: Fragment,
    val owner: app.di.scope.Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    val factoryProducer: () -> Any
) : () -> Any {
    override fun invoke(): Any {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val parameters = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolve(AuthViewModel::class, store, extras, owner, parameters, factoryProducer)
    }
}
