/*
 * Produces a PviViewModel whenever invoked. It takes the store from storeOwnerProvider at that
 * moment and asks ViewModelResolver to resolve the model with the creation extras, qualifier, the
 * fragment's scope and the parameters provider.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import androidx.lifecycle.viewmodel.CreationExtras
import feature.pvi.viewmodel.PviViewModel

class ViewModelLazyFactoryAlt(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeOwnerProvider: Function0<ViewModelStoreOwner>,
    val extrasProvider: Function0<CreationExtras>?,
    val parametersProvider: Function0<ParametersHolder>,
) : Function0<PviViewModel> {

    override fun invoke(): PviViewModel {
        val store = storeOwnerProvider().viewModelStore
        // The fragment's default creation extras are used only when no extrasProvider was
        // supplied.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            PviViewModel::class,
            store,
            extras,
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            parametersProvider
        )
    }
}
