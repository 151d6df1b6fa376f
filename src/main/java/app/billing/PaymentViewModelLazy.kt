/*
 * Resolves a PaymentViewModel each time it is invoked, through ViewModelResolver, using the store
 * of the owner that the owner producer returns.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import payment.viewmodel.PaymentViewModel

internal class PaymentViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val viewModelStoreOwner: kotlin.jvm.functions.Function0<Any?>, private val extrasProducer: kotlin.jvm.functions.Function0<Any?>?, private val factoryProducer: kotlin.jvm.functions.Function0<Any?>) : kotlin.jvm.functions.Function0<Any?> {

    override fun invoke(): Any? {
        // The owner producer must return a ViewModelStoreOwner or the cast throws; extras fall
        // back to the fragment's defaults when extrasProducer is null or returns null.
        return ViewModelResolver.resolveViewModel(PaymentViewModel::class, (viewModelStoreOwner.invoke() as ViewModelStoreOwner).viewModelStore, ((extrasProducer?.invoke() as CreationExtras?) ?: fragment.defaultViewModelCreationExtras), qualifier, FragmentScopeResolver.getScope(fragment), factoryProducer)
    }
}
