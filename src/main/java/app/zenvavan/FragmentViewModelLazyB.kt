/*
 * Resolves a RequestViewModel for a fragment when invoked. Each call takes the store from the
 * owner provider, picks creation extras, gets the fragment's scope from FragmentScopeResolver and
 * passes everything, with the qualifier and parameter provider, to ViewModelResolver.
 */
package app.zenvavan

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.network.RequestViewModel
import org.koin.core.parameter.ParametersHolder
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FragmentViewModelLazyB(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeOwnerProvider: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProvider: (() -> ParametersHolder)?
) : () -> RequestViewModel {

    override fun invoke(): RequestViewModel {
        // The store owner is looked up at call time, so nothing is resolved before the first
        // invocation.
        val store = storeOwnerProvider().viewModelStore
        // Without a producer, or when it yields nothing, use the fragment's default extras
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(fragment)
        // The parameters provider is handed over uncalled; this class never invokes it.
        return ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parametersProvider
        )
    }
}
