/*
 * Resolves a KycViewModel each time it is invoked, using the ViewModelStore of the owner from
 * storeProducer. Creation extras come from extrasProducer, or from the fragment's
 * defaultViewModelCreationExtras when that producer is null or returns null. These go to
 * ViewModelResolver along with the qualifier, the fragment's parameters from FragmentScopeResolver
 * and the parameters function.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import ekyc.KycViewModel
import org.koin.core.parameter.ParametersHolder

class LazyKycViewModel(
    @JvmField val fragment: Fragment,
    @JvmField val qualifier: Qualifier?,
    @JvmField val storeProducer: () -> ViewModelStoreOwner,
    @JvmField val extrasProducer: (() -> CreationExtras?)?,
    @JvmField val parameters: () -> ParametersHolder
) : () -> Any {
    override fun invoke(): Any {
        val vmStore = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val p = FragmentScopeResolver.resolveParameters(fragment)
        return ViewModelResolver.resolveViewModel(KycViewModel::class, vmStore, extras, qualifier, p, parameters)
    }
}
