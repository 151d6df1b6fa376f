/*
 * Produces a PviViewModel as a no-argument function, so an instance can serve wherever such a
 * producer is expected; invoke gathers the store, extras and fragment scope and passes them to
 * ViewModelResolver.resolveViewModel.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import feature.pvi.viewmodel.PviViewModel

class AuthViewModelProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val ownerProducer: (() -> Any?)?
) : () -> PviViewModel {

    override fun invoke(): PviViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // When extrasProducer is null the fragment's defaultViewModelCreationExtras are used;
        // storeProducer runs again on every invoke.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val parameters = FragmentScopeResolver.getScope(fragment)

        return ViewModelResolver.resolveViewModel(
            PviViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            parameters,
            ownerProducer
        )
    }
}
