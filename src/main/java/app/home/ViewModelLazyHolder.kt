/*
 * Builds a BankAuthViewModel each time it is invoked. The store comes from storeProducer, the
 * creation extras come from extrasProducer or from the fragment's defaults, and the parameters
 * come from FragmentScopeResolver. All of these go to ViewModelResolver along with the qualifier
 * and parameterProducer.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import org.koin.core.parameter.ParametersHolder

class ViewModelLazyHolder(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameterProducer: (() -> ParametersHolder)?
) : () -> BankAuthViewModel {

    override fun invoke(): BankAuthViewModel {
        // storeProducer is called again on every invoke.
        val store = storeProducer().viewModelStore
        // A null extrasProducer falls back to the fragment's defaultViewModelCreationExtras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val params = FragmentScopeResolver.resolveParams(fragment)

        return ViewModelResolver.resolveViewModel(BankAuthViewModel::class, store, extras, qualifier, params, parameterProducer)
    }
}
