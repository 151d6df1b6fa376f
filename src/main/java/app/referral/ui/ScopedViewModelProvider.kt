/*
 * Resolves an AuthViewModel for a fragment each time it is invoked, as a provider function. The
 * store comes from storeProducer, and the extras come from extrasProducer or else from the
 * fragment's defaults. These go to ViewModelResolver together with the fragment's Koin scope, the
 * qualifier and the optional factory.
 */
package app.referral.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class ScopedViewModelProvider(
    val fragment: Fragment,
    private val scope: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val factoryProducer: (() -> Any)?,
) : () -> Any {
    override operator fun invoke(): AuthViewModel {
        val scope = this.scope
        val factoryProducer = this.factoryProducer

        // Each invoke calls storeProducer again, so the store owner is read at call time.
        val store = storeProducer().viewModelStore
        val extras: CreationExtras =
            extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = FragmentScopeResolver.getKoinScope(fragment)
        return ViewModelResolver.resolveViewModel(
            AuthViewModel::class,
            store,
            extras,
            scope,
            koinScope,
            factoryProducer
        )
    }
}
