/*
 * Resolves a BankAuthViewModel for a fragment each time it is invoked. factoryProducer supplies
 * the ViewModelStoreOwner whose store is used, and the creation extras come from extrasProducer or
 * else from the fragment's defaults. The fragment's scope comes from FragmentScopeResolver. All of
 * these, with the qualifier and scopeProducer, are passed unchanged to
 * ViewModelResolver.resolveViewModel.
 */
package app.cardform

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.qualifier.Qualifier

/** Fragment-scoped ViewModel delegate. */
class FragmentViewModelLazy(
    val viewModelClass: Fragment,
    val storeProducer: Qualifier?,
    val factoryProducer: Function0<Any?>,
    val extrasProducer: Function0<Any?>?,
    val scopeProducer: Function0<Any?>?,
) : Function0<Any> {
    override fun invoke(): Any {
        // If factoryProducer returns anything that is not a ViewModelStoreOwner, including null,
        // this cast throws.
        val owner = factoryProducer() as ViewModelStoreOwner
        val store = owner.viewModelStore
        // Extras fall back to defaultViewModelCreationExtras both when extrasProducer is null and
        // when it returns null.
        val extras = (extrasProducer?.invoke() as CreationExtras?)
            ?: viewModelClass.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(viewModelClass)
        val provider = ViewModelResolver.resolveViewModel(
            BankAuthViewModel::class,
            store,
            extras,
            storeProducer,
            scope,
            scopeProducer,
        )
        // Returns the BankAuthViewModel that the lookup yields.
        return provider
    }
}
