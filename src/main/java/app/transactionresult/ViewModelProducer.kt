/*
 * Builds a ServiceViewModel through ViewModelResolver on each invoke. It uses the store of
 * whichever owner ownerProducer returns at that moment, along with the fragment's scope parameters
 * from FragmentScopeResolver.
 */
package app.transactionresult

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

class ViewModelProducer(val fragment : Fragment, val qualifier : Qualifier?, val ownerProducer : Function0<ViewModelStoreOwner>, val extrasProducer : Function0<CreationExtras>?, val parameters : Function0<ParametersHolder>?) : Function0<ServiceViewModel> {
    override fun invoke(): ServiceViewModel {
        // Explicit extras take precedence, and with no extrasProducer the fragment's
        // defaultViewModelCreationExtras are used.
        return ViewModelResolver.resolveViewModel(ServiceViewModel :: class, ownerProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveParameters(fragment), parameters)
    }
}
