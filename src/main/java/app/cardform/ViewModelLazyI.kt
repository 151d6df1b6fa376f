/*
 * On each invoke, resolves a ServiceViewModel from the store that storeProducer's owner provides.
 * It uses extrasProducer's extras or, if absent, the fragment's defaults, and passes the
 * qualifier, fragment scope and parametersProducer.
 */
package app.cardform

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

class ViewModelLazyI(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> CreationExtras)?,
    val parametersProducer: Function0<*>?,
) : () -> ServiceViewModel {
    override fun invoke(): ServiceViewModel {
        return ViewModelResolver.resolve(ServiceViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.scopeOf(fragment), parametersProducer)
    }
}
