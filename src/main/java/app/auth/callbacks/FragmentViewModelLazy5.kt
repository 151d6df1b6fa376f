/*
 * When invoked, builds an AuthViewModel lookup for a fragment. It reads the store from a fresh
 * ownerProducer call, picks creation extras, and takes the fragment's Koin scope. It passes these,
 * with the qualifier and parameters, to ViewModelResolver.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import org.koin.core.scope.Scope
import app.auth.viewmodel.AuthViewModel

class FragmentViewModelLazy5(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parameters: (() -> Any?)?
) : () -> Any? {

    override operator fun invoke(): Any? {
        val s = ownerProducer().viewModelStore
        val c: CreationExtras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val p: Scope =
            FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
                AuthViewModel::class, s, c, qualifier, p, parameters
            )
    }

}
