/*
 * Gives a fragment its RequestViewModel when invoked. It takes the store from storeProducer, and
 * the creation extras from extrasProducer or, if that is null, from the fragment's defaults. It
 * resolves the scope from the fragment and hands all of these, with the qualifier and the
 * parameters, to ViewModelResolver.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.network.RequestViewModel

class ViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parametersProducer: () -> Any
) : () -> RequestViewModel {

    override fun invoke(): RequestViewModel {
        // The parameters producer is passed as the function itself, not its result, so the
        // resolver decides whether it is called.
        val parameters = this.parametersProducer
        val parameterDefinition = this.qualifier
        val viewModelStore = this.storeProducer().viewModelStore
        val creationExtras = fragment
        val creationExtras1 = extrasProducer?.invoke()
            ?: creationExtras.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(creationExtras)
        val viewModel = ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            viewModelStore,
            creationExtras1,
            parameterDefinition,
            scope,
            parameters
        )
        return viewModel
    }
}
