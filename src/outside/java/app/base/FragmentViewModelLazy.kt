/*
 * A zero-argument function that yields a view model for a fragment. Each call reads the store,
 * extras and scope afresh and hands them, with the qualifier and factory producer, to
 * ViewModelResolver.
 */
package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FragmentViewModelLazy(
    val fragment: Fragment,
    val qualifier: app.di.scope.Qualifier?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras>?,
    val factoryProducer: Function0<Any>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Resolves an AuthViewModel from the producer's store, using the fragment's default creation
     * extras when no extras producer is given.
     */
    override fun invoke(): Any? {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        // Every instance resolves AuthViewModel, whatever qualifier or producers it was given.
        return ViewModelResolver.resolveViewModel(
            Reflection.getOrCreateKotlinClass(AuthViewModel::class.java), store, extras,
            qualifier, FragmentScopeResolver.getScope(fragment), factoryProducer
        )
    }
}
