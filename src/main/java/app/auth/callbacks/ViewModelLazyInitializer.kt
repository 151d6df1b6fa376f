/*
 * Returns a BankAuthViewModel each time it is invoked. It takes the store from storeProducer, uses
 * the fragment's default creation extras when no extras producer is given or it yields null, and
 * gets a scope for the fragment. It then hands all of these, with the qualifier and parameters
 * producer, to ViewModelResolver.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import org.koin.core.parameter.ParametersHolder

/**
 * Resolves a [BankAuthViewModel] for [fragment] from the store of the owner given by [storeProducer].
 */
class ViewModelLazyInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> ParametersHolder)?,
) : () -> BankAuthViewModel {

    override fun invoke(): BankAuthViewModel {
        // The producers run on every invoke, so the store owner and extras are read at that
        // moment, not at construction.
        val viewModelStore = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val params = FragmentScopeResolver.scopeOf(fragment)
        return ViewModelResolver.resolve(
            BankAuthViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            params,
            parametersProducer,
        )
    }
}
