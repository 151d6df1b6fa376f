/*
 * Supplies an AuthViewModel for a fragment when invoked, resolving it through ViewModelResolver.
 * The store is read from storeProducer's owner on each call.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FragmentSecondaryViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<AuthViewModel> {
    override fun invoke(): AuthViewModel {
        // The fragment's default extras are used when no extrasProducer exists, and
        // parametersProducer reaches the resolver uninvoked.
        return ViewModelResolver.resolveViewModel(AuthViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(fragment), parametersProducer)
    }
}
