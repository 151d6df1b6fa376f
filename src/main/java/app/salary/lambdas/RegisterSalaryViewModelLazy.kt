/*
 * Resolves a SalaryViewModel on demand through ViewModelResolver, for a fragment and a qualifier
 * fixed at construction. Each invoke asks storeProducer for its owner's ViewModelStore. It takes
 * extras from extrasProducer, or from the fragment's defaults when the producer is absent or
 * returns null, and passes the fragment's scope along with the still-uninvoked parametersProducer.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import miroro.viewmodel.SalaryViewModel

class RegisterSalaryViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras?>?,
    val parametersProducer: Function0<*>?,
) : Function0<SalaryViewModel> {
    override fun invoke(): SalaryViewModel {
        val viewModelStore = storeProducer().viewModelStore
        val creationExtras = extrasProducer?.invoke()
            ?: fragment.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(
            SalaryViewModel::class,
            viewModelStore,
            creationExtras,
            qualifier,
            FragmentScopeResolver.getKoinScope(fragment),
            parametersProducer
        )
    }
}
