/*
 * Supplies an AuthViewModel on demand as a function object. It resolves the view model through
 * ViewModelResolver against the store of whichever owner ownerProducer returns, passing the
 * fragment's scope, the qualifier and an optional factory producer.
 */
package app.transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class FragmentViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val factoryProducer: (() -> ViewModelProvider.Factory)?,
) : () -> AuthViewModel {
    override fun invoke(): AuthViewModel {
        val q = qualifier
        val fp = factoryProducer
        // The owner is fetched again on each invocation rather than fixed at construction.
        val owner = ownerProducer()
        val ep = extrasProducer
        // When no extrasProducer is given, extras fall back to the fragment's defaults, not the
        // owner's.
        return ViewModelResolver.resolve(AuthViewModel::class, owner.viewModelStore, ep?.invoke() ?: fragment.defaultViewModelCreationExtras, q, FragmentScopeResolver.scope(fragment), fp)
    }
}
