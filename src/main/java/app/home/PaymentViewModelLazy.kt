/*
 * Builds a PaymentViewModel on invoke by resolving it from the view model store of whatever
 * ownerProducer returns, which must be a ViewModelStoreOwner or the cast throws. Creation extras
 * come from valueProducer, falling back to the fragment's defaults when it is absent or returns
 * null. The qualifier, fragment-based parameters and defaultProducer are passed along.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

import payment.viewmodel.PaymentViewModel

class PaymentViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<Any?>,
    private val valueProducer: Function0<Any?>?,
    private val defaultProducer: Function0<Any?>
) : Function0<PaymentViewModel> {
    override fun invoke(): PaymentViewModel =
        ViewModelResolver.resolve<PaymentViewModel>(
            PaymentViewModel::class,
            (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore,
            (valueProducer?.invoke() as CreationExtras?)
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            FragmentScopeResolver.parametersOf(fragment),
            defaultProducer
        )
}
