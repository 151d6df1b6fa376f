/*
 * Resolves a PaymentViewModel for a fragment when invoked. It reads the view model store from the
 * given owner and picks creation extras, then passes them to ViewModelResolver with the qualifier,
 * the fragment's scope and the optional factory producer.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import payment.viewmodel.PaymentViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class LazyViewModelProvider(
    val fragment: Fragment,
    val qualifier: app.di.scope.Qualifier?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras>?,
    val factoryProducer: Function0<Any>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Same lookup as the auth lazy provider but for PaymentViewModel, with default creation extras
     * when none are produced.
     */
    override fun invoke(): Any? {
        val store = storeProducer().viewModelStore
        // With no extras producer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // The requested class is always PaymentViewModel, whatever store or qualifier is supplied.
        return ViewModelResolver.resolveViewModel(
            Reflection.getOrCreateKotlinClass(PaymentViewModel::class.java), store, extras,
            qualifier, FragmentScopeResolver.getScope(fragment), factoryProducer
        )
    }
}
