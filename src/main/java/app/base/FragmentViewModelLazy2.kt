/*
 * Resolves an AuthViewModel whose store comes from an owner the caller chooses, while the default
 * creation extras and the scope come from the fragment itself. Each invoke calls the store owner
 * producer afresh before handing everything to ViewModelResolver.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModel
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves an [AuthViewModel] from the store of the produced owner.
 */
internal class FragmentViewModelLazy2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> AuthViewModel {
    override operator fun invoke(): AuthViewModel {
        // The owner may differ from the fragment, so fragments whose producers return the same
        // owner reach the same store.
        val viewModelStore = storeOwnerProducer.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            FragmentScopeResolver.getFragmentScope(fragment),
            parametersProducer
        )
    }
}
