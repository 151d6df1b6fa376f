/*
 * Produces a PaymentViewModel each time it is invoked, taking the ViewModelStore from the owner
 * that storeProducer returns on that call. The store, creation extras, fragment scope, optional
 * qualifier and parameters producer all go to ViewModelResolver, which returns the instance.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import payment.viewmodel.PaymentViewModel
import app.di.scope.Qualifier

class FragmentViewModelLazy0(
    val fragment1: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras?)?,
    val parametersProducer: Function0<*>?,
) : () -> PaymentViewModel {
    override fun invoke(): PaymentViewModel {
        val qualifier = qualifier
        val parametersProducer = parametersProducer
        val store = storeProducer().viewModelStore
        val fragment = fragment1
        // Holds creation extras, not a factory; a null producer or a null result both fall back to
        // the fragment's default extras.
        val factory = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val ownerScope = FragmentScopeResolver.resolveScope(fragment)
        return ViewModelResolver.resolveViewModel(
            PaymentViewModel::class,
            store,
            factory,
            qualifier,
            ownerScope,
            parametersProducer,
        )
    }
}
