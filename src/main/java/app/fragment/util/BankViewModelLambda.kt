/*
 * Builds a ServiceViewModel each time it is called as a function, by passing ViewModelResolver the
 * store from storeProducer, the qualifier, the fragment's scope and the factory producer. Creation
 * extras come from extrasProducer when it is set and returns non-null; otherwise the fragment's
 * default extras are used. Each call invokes storeProducer and extrasProducer again, while
 * factoryProducer is handed over without being called.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ServiceViewModel
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class BankViewModelLambda(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: (() -> ViewModelProvider.Factory?)?,
) : () -> ServiceViewModel {
    override fun invoke(): ServiceViewModel {
        return ViewModelResolver.resolveViewModel(
            ServiceViewModel::class,
            storeProducer().viewModelStore,
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            FragmentScopeResolver.getScope(fragment),
            factoryProducer
        )
    }
}
