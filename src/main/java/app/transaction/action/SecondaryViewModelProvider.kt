package app.transaction.action

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

/**
 * SecondaryViewModelProvider - resolves [ServiceViewModel] from the fragment's DI scope.
 *
 * Creation extras fall back to the fragment's defaults when no producer is given
 * or the producer returns nothing.
 */
class SecondaryViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : Function0<ServiceViewModel> {
    override fun invoke(): ServiceViewModel {
        // The store producer decides whose store holds the view model, so the same owner yields
        // the same instance.
        val store = storeProducer().viewModelStore
        // A producer that returns null also falls back to the fragment's defaults.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        // The parameter producer is passed without being invoked, so parameters are built only if
        // the resolver calls it.
        val viewModel = ViewModelResolver.resolveViewModel(ServiceViewModel::class, store, extras, qualifier, scope, parametersProducer)
        return viewModel
    }
}
