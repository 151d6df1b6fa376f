/*
 * Resolves an AuthViewModel on each invoke. ownerProducer is called for the ViewModelStore,
 * factoryProducer for CreationExtras (falling back to the fragment's defaults when null), and
 * FragmentScopeResolver for the fragment's scope. These, the qualifier and the uncalled
 * extrasProducer go to ViewModelResolver.resolveViewModel.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class FragmentViewModelLazyThree(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val factoryProducer: (() -> CreationExtras)?,
    private val extrasProducer: (() -> Any)?
) : () -> Any {
    override fun invoke(): Any {
        val qual = qualifier
        val extras = extrasProducer
        // ownerProducer is called on every invoke, so the store comes from whatever owner it
        // returns at that moment.
        val store = ownerProducer().viewModelStore
        val creationExtras = factoryProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val params = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class, store, creationExtras, qual, params, extras
        )
    }
}
