/*
 * Resolves a TransferViewModel each time it is invoked as a function. The store comes from
 * storeProducer, and the creation extras come from extrasProducer or, when that is null, from the
 * fragment's defaults. A scope is resolved from the fragment, and all of these go with the
 * qualifier and the optional factory producer to ViewModelResolver.
 */
package app.transfer

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.ViewModelProvider
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import viewmodel.TransferViewModel
import app.di.scope.Qualifier

class OtherViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val factoryProducer: (() -> ViewModelProvider.Factory)?) : () -> TransferViewModel {

    override fun invoke(): TransferViewModel {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolve(TransferViewModel::class, store, extras, qualifier, scope, factoryProducer)
    }
}
