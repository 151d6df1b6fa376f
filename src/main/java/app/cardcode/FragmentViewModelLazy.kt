/*
 * Resolves a RequestViewModel for a fragment through ViewModelResolver each time it is invoked;
 * this class keeps no cached result. Every call takes the store from the owner producer at that
 * moment. It uses the extras producer when one is given and the fragment's default creation extras
 * otherwise. The qualifier, the scope FragmentScopeResolver finds for the fragment, and the
 * parameters producer are passed on unchanged.
 */
package app.cardcode

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.network.RequestViewModel

class FragmentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: () -> ParametersHolder?
) : () -> RequestViewModel {

    override fun invoke(): RequestViewModel {
        val qualifier = qualifier
        val viewModelStore = ownerProducer().viewModelStore
        val extrasProducer = extrasProducer
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val resolvedScope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            resolvedScope,
            parametersProducer
        )
    }
}
