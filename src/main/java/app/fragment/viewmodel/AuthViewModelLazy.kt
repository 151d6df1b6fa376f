/*
 * Creates an AuthViewModel when invoked. It reads the store from the store producer and chooses
 * the creation extras. It then hands these, the qualifier, the fragment's scope and the factory
 * producer to ViewModelResolver.resolveViewModel.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class AuthViewModelLazy(
    private val fragment: Fragment,
    private val storeOwner: Qualifier?,
    private val storeProducer: () -> Any?,
    private val extrasProducer: (() -> Any?)?,
    private val factoryProducer: (() -> Any?)?
) : Function0<AuthViewModel> {
    override fun invoke(): AuthViewModel {
        // This cast throws when the producer returns null or anything that is not a
        // ViewModelStoreOwner.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // A missing extras producer, or a null result from it, falls back to the fragment's
        // default creation extras.
        val extras =
            (extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            store,
            extras,
            storeOwner,
            FragmentScopeResolver.resolveScope(fragment),
            factoryProducer
        )
    }
}
