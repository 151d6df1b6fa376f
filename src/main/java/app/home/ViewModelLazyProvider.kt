/*
 * Builds a ServicePartnerViewModel each time it is invoked. The store comes from storeProducer,
 * the creation extras come from extrasProducer or from the fragment's defaults, and the parameters
 * come from FragmentScopeResolver. All of these pass to ViewModelResolver with the qualifier and
 * parameterProducer.
 */
package app.home

import app.account.viewmodel.ServicePartnerViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import org.koin.core.parameter.ParametersHolder

class ViewModelLazyProvider(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parameterProducer: (() -> ParametersHolder)?
) : () -> ServicePartnerViewModel {

    override fun invoke(): ServicePartnerViewModel {
        // storeProducer is called again on every invoke.
        val store = storeProducer().viewModelStore
        // A null extrasProducer falls back to the fragment's defaultViewModelCreationExtras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val params = FragmentScopeResolver.resolveParams(fragment)

        return ViewModelResolver.resolveViewModel(ServicePartnerViewModel::class, store, extras, qualifier, params, parameterProducer)
    }
}
