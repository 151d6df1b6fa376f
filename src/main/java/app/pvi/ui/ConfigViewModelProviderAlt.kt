/*
 * Resolves a RequestViewModel each time it is invoked: the store comes from storeProducer and the
 * parameters from FragmentScopeResolver.getScope on the fragment.
 * ViewModelResolver.resolveViewModel receives them with the extras, the qualifier and
 * ownerProducer.
 */
package app.pvi.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.network.RequestViewModel

class ConfigViewModelProviderAlt(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val ownerProducer: (() -> Any?)?
) : () -> RequestViewModel {

    override fun invoke(): RequestViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // With no extrasProducer, the fragment's defaultViewModelCreationExtras stand in as the
        // extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val parameters = FragmentScopeResolver.getScope(fragment)

        return ViewModelResolver.resolveViewModel(
            RequestViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            parameters,
            ownerProducer
        )
    }
}
