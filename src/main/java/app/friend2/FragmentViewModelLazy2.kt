/*
 * Supplies a FriendViewModel on each invoke by collecting the store from storeProducer, the
 * creation extras and the fragment's scope from FragmentScopeResolver. It then passes these, with
 * the qualifier and parametersProducer, to ViewModelResolver.resolve. Nothing is cached here, so
 * each call resolves again.
 */
package app.friend2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.friend3.FriendViewModel

public class FragmentViewModelLazy2(
    public val fragment: Fragment,
    public val qualifier: Qualifier?,
    public val storeProducer: () -> ViewModelStoreOwner,
    public val extrasProducer: (() -> CreationExtras)?,
    public val parametersProducer: (() -> ParametersHolder)?,
) : () -> FriendViewModel {

    override fun invoke(): FriendViewModel {
        val store = storeProducer().viewModelStore
        // A null extrasProducer falls back to the fragment's default creation extras rather than
        // empty ones.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolve(fragment)

        val viewModel = ViewModelResolver.resolve(FriendViewModel::class, store, extras, qualifier, scope, parametersProducer)

        return viewModel
    }
}
