/*
 * Resolves a FriendViewModel on demand by passing ViewModelResolver the class, the store from sp,
 * creation extras, the qualifier q, the fragment's scope and the fp producer.
 */
package app.claim.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.friend3.FriendViewModel

class SecondaryFragmentViewModelLazy(
    val f: Fragment,
    val q: Qualifier?,
    val sp: Function0<ViewModelStoreOwner>,
    val ep: Function0<CreationExtras>?,
    val fp: Function0<Any>?
) : Function0<FriendViewModel> {
    /**
     * Calls sp and ep on every invoke, so the store owner and extras are fetched at call time, not
     * at construction.
     */
    override fun invoke(): FriendViewModel {
        // Falls back to the fragment's default extras when no producer is given.
        return ViewModelResolver.resolve<FriendViewModel>(
            FriendViewModel::class,
            sp().viewModelStore,
            ep?.invoke() ?: f.defaultViewModelCreationExtras,
            q,
            FragmentScopeResolver.resolve(f),
            fp
        )
    }
}
