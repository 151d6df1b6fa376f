/*
 * Builds the SalaryViewModel for a fragment on each invoke. It reads the store of the owner from
 * ownerProducer, selects creation extras and looks up the fragment's scope. It forwards them, with
 * qualifier and factoryProducer, to ViewModelResolver.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import kotlin.jvm.internal.Lambda
import miroro.viewmodel.SalaryViewModel

class SalaryFragmentViewModelLazyD(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val ownerProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras?>?,
    val factoryProducer: Function0<*>?,
) : Lambda<SalaryViewModel>(0), Function0<SalaryViewModel> {

    override fun invoke(): SalaryViewModel {
        // Called every time, so the store follows the owner ownerProducer currently returns, not
        // necessarily the fragment.
        val vs = ownerProducer().viewModelStore
        // Default creation extras of the fragment apply unless extrasProducer exists and returns
        // non-null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(fragment)
        return ViewModelResolver.resolveViewModel(
            SalaryViewModel::class,
            vs,
            extras,
            qualifier,
            scope,
            factoryProducer,
        )
    }
}
