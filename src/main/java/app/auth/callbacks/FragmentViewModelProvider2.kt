/*
 * Builds an AuthViewModel when invoked, gathering the store, creation extras and fragment scope
 * and passing them with the optional qualifier and parameters to ViewModelResolver.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier

// Resolves the AuthViewModel for a fragment from its store owner, creation extras and scope.
class FragmentViewModelProvider2(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?,
) : () -> AuthViewModel {
    override fun invoke(): AuthViewModel {
        // The store owner is produced at each call, not captured at construction.
        val owner = storeProducer()
        val store = owner.viewModelStore
        // Without an extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters,
        )
    }
}
