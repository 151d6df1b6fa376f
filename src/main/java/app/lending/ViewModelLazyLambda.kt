/*
 * Lazily resolves a FriendViewModel for a fragment through Koin. On each invoke it asks the store
 * producer for a ViewModelStore, picks the creation extras, and gets the fragment's scope. It then
 * hands all of these, together with the qualifier and the factory producer, to ViewModelResolver.
 */
package app.lending

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.friend3.FriendViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class ViewModelLazyLambda(
    val fragment: Fragment,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<androidx.lifecycle.viewmodel.CreationExtras?>?,
    val factoryProducer: Function0<Any?>?
) : Function0<FriendViewModel> {
    override fun invoke(): FriendViewModel {
        val store = storeProducer().viewModelStore
        val producerExtrasProducer = extrasProducer
        // Falls back to the fragment's extras when there is no producer or it yields null
        val creationExtras = producerExtrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope always comes from the fragment itself, even when the store producer returns
        // some other owner.
        val scope = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            FriendViewModel::class,
            store,
            creationExtras,
            qualifier,
            scope,
            factoryProducer
        )
    }
}
