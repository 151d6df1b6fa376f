/*
 * Resolves the activation view model through a Koin scope each time it is invoked. The store comes
 * from storeProducer, the creation extras come from extrasProducer or the fragment's defaults, and
 * the scope comes from the fragment.
 */
package app.lantetix.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.lantetix.viewmodel.ActivationLanteTixViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

/**
 * Resolves [ActivationLanteTixViewModel] from the fragment's scope, falling back to the
 * fragment's default creation extras.
 */
class LanteTixViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: org.koin.core.qualifier.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val factoryProducer: (() -> Any?)?
) : () -> ActivationLanteTixViewModel {
    override fun invoke(): ActivationLanteTixViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // The fragment's default extras are used both when extrasProducer is null and when it
        // returns null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope: org.koin.core.scope.Scope = FragmentScopeResolver.getScope(fragment)
        // qualifier and factoryProducer are passed through unchanged.
        return ViewModelResolver.resolveViewModel(ActivationLanteTixViewModel::class, viewModelStore, extras, qualifier, scope, factoryProducer)
    }
}
