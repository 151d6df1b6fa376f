/*
 * Creates a KycViewModel when invoked. It reads the store from the store producer and decides the
 * creation extras. It then gives them, the qualifier, the fragment's scope and the factory
 * producer to ViewModelResolver.resolveViewModel.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import kyc.KycViewModel

class SettingsViewModelLazy(
    private val fragment: Fragment,
    private val storeOwner: Qualifier?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val factoryProducer: (() -> Any?)?
) : Function0<KycViewModel> {
    override fun invoke(): KycViewModel {
        // This cast throws unless the producer returns a ViewModelStoreOwner.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // The fragment's default creation extras are used when no extras producer exists or its
        // result is null.
        val extras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            KycViewModel::class,
            store,
            extras,
            storeOwner,
            FragmentScopeResolver.resolveScope(fragment),
            factoryProducer
        )
    }
}
