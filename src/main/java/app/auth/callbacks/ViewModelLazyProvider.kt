/*
 * Lazily resolves a BankAuthViewModel for a fragment. Each invoke takes the store from the owner
 * that storeProducer returns and hands it, with creation extras, the qualifier, the fragment's
 * scope and the factory producer, to ViewModelResolver.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import app.bankauth.BankAuthViewModel
import app.di.scope.Qualifier as ViewModelQualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class ViewModelLazyProvider(
    val fragment: Fragment,
    val qualifier: ViewModelQualifier?,
    val storeProducer: Function0<*>,
    val extrasProducer: Function0<*>?,
    val factoryProducer: Function0<*>?
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val qualifier = this.qualifier
        val factoryProducer = this.factoryProducer
        // Extras come from extrasProducer when it is given and returns non-null, and otherwise
        // from the fragment's default creation extras. storeProducer must return a
        // ViewModelStoreOwner, or the cast throws.
        return ViewModelResolver.resolve(
            BankAuthViewModel::class,
            (this.storeProducer.invoke() as ViewModelStoreOwner).viewModelStore,
            (this.extrasProducer?.invoke() as CreationExtras?)
                ?: this.fragment.defaultViewModelCreationExtras,
            qualifier,
            FragmentScopeResolver.getScope(this.fragment),
            factoryProducer
        )
    }
}
