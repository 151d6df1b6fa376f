/*
 * Returns a SupportViewModel through ViewModelResolver, gathering its inputs on every invoke.
 * storeProducer is called each time for the store; creation extras come from extrasProducer when
 * given and non-null, else from the fragment's defaults; FragmentScopeResolver supplies the scope,
 * and the qualifier and ownerProducer are passed through as they are.
 */
package app.support

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import viewmodel.SupportViewModel

class SupportViewModelLazyAlt(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerProducer: Function0<*>?
) : Function0<SupportViewModel> {
    override fun invoke(): SupportViewModel {
        val store = storeProducer.invoke().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scopeOwner = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            SupportViewModel::class,
            store,
            extras,
            qualifier,
            scopeOwner,
            ownerProducer
        )
    }
}
