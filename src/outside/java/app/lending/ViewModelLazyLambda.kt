package app.lending

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.friend3.FriendViewModel
import app.deeplink.i6_2
import app.deeplink.k6_2

/**
 * Resolves a FriendViewModel from the store that storeProducer returns, so the owner chosen there
 * decides the instance's lifetime.
 */
class ViewModelLazyLambda(
    val fragment: Fragment,
    val qualifier: jq.a_2?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<l2.c_2?>?,
    val factoryProducer: Function0<Any?>?
) : Function0<FriendViewModel> {
    override fun invoke(): FriendViewModel {
        // The store is read at each call, not at construction, so the owner must be ready by then.
        val store = storeProducer().viewModelStore
        val producerExtrasProducer = extrasProducer
        // Falls back to the fragment's extras when there is no producer or it yields null
        val creationExtras = producerExtrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The scope is taken from the fragment even when the store comes from another owner.
        val scope = i6_2.f(fragment)
        return k6_2.e(
            FriendViewModel::class,
            store,
            creationExtras,
            qualifier,
            scope,
            factoryProducer
        )
    }
}
