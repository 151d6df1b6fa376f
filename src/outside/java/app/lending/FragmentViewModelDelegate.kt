/*
 * Resolves a LendingViewModel for a fragment each time it is invoked. It reads the store owner,
 * extras and parameters from the supplied providers at call time rather than at construction.
 */
package app.lending

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.lending2.LendingViewModel

class FragmentViewModelDelegate(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val viewModelStoreOwnerProvider: Function0<ViewModelStoreOwner>,
    val extrasProvider: Function0<CreationExtras?>?,
    val parametersProvider: Function0<ParametersHolder>?,
) : Function0<Any> {
    /**
     * ViewModelResolver receives the owner's viewModelStore, the fragment's scope from
     * FragmentScopeResolver, and the optional qualifier and parameters provider, passed through as
     * given.
     */
    override fun invoke() = ViewModelResolver.resolveViewModel(
        viewModelClazz = LendingViewModel::class,
        storeOwner = viewModelStoreOwnerProvider().viewModelStore,
        // Falls back to the fragment's default extras when none are supplied
        extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras,
        qualifier = qualifier,
        scope = FragmentScopeResolver.getScope(thisRef = fragment),
        parametersProvider = parametersProvider
    )
}
