/*
 * Does the same lookup as the ServiceViewModel producer, but for TpBankViewModel. The owner from
 * storeProducer supplies the store, the fragment supplies the scope, and the qualifier and
 * ownerProducer go straight to ViewModelResolver.
 */
package app.fragment.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.viewmodel.tpbank.TpBankViewModel
import app.di.scope.a_2
import androidx.lifecycle.viewmodel.CreationExtras as c_2
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import kotlin.jvm.internal.Lambda

class FragmentViewModelLazy2(
    val fragment: Fragment,
    val qualifier: a_2?,
    val storeProducer: Function0<*>,
    val extrasProducer: Function0<*>?,
    val ownerProducer: Function0<*>?,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        // storeProducer must return a ViewModelStoreOwner, because any other result fails this
        // cast with a ClassCastException.
        val store = (storeProducer.invoke() as ViewModelStoreOwner).viewModelStore
        val extras = extrasProducer?.invoke() as c_2?
            ?: fragment.defaultViewModelCreationExtras
        val invoke = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            TpBankViewModel::class, store, extras, qualifier, invoke, ownerProducer
        )
    }
}
