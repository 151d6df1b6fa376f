/*
 * When invoked, resolves a TpBankViewModel for the fragment, returned as Any?. It takes the store
 * from the owner that storeProducer returns and picks creation extras. It then gets the fragment's
 * scope from FragmentScopeResolver and passes all of these to ViewModelResolver with the qualifier
 * and parameters.
 */
package ellaza

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.viewmodel.tpbank.TpBankViewModel

class TpbViewModelLazy(
    val fragment: Fragment,
    val qualifier: org.koin.core.qualifier.Qualifier?,
    val storeProducer: () -> Any?,
    val extrasProducer: (() -> Any?)?,
    val parameters: (() -> Any?)?,
) : () -> Any? {
    override fun invoke(): Any? {
        // The cast throws unless storeProducer returns a ViewModelStoreOwner; null also fails.
        val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
        // falls back to the fragment's extras when no producer is set or it yields null
        val extras = (extrasProducer?.invoke() as CreationExtras?)
            ?: fragment.defaultViewModelCreationExtras

        // The scope is resolved from the fragment, independently of the store owner used above.
        val scope = FragmentScopeResolver.getScope(fragment)

        return ViewModelResolver.resolveViewModel(
            TpBankViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
