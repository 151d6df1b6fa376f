/*
 * Builds a SalaryViewModel each time it is invoked by handing ViewModelResolver the target class,
 * a store, creation extras, the qualifier, the fragment's scope and the optional
 * parametersProducer. Because it implements Function0, it can stand wherever a no-argument
 * function returning SalaryViewModel is expected, and no result is cached between calls.
 */
package app.salary.lambdas

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import miroro.viewmodel.SalaryViewModel

class SalaryViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras?>?,
    val parametersProducer: Function0<*>?,
) : Function0<SalaryViewModel> {
    override fun invoke(): SalaryViewModel {
        // The locals copy the constructor properties once; the resolved result is the same as
        // reading the properties directly, as the other lazy classes here do.
        val qualifier = this.qualifier
        val parametersProducer = this.parametersProducer
        // storeProducer runs on every invoke and before extrasProducer, so any work it does
        // repeats on each call.
        val viewModelStore = storeProducer().viewModelStore
        val fragment = this.fragment
        val extrasProducer = this.extrasProducer
        // Falls back to the fragment's own extras when no producer is given or it yields null
        val creationExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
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
