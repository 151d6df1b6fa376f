/*
 * Builds a LendingViewModel on demand. Each invoke gets the store owner from storeProducer, picks
 * the creation extras, resolves the fragment's scope and passes all of it to ViewModelResolver,
 * together with qualifier and parametersProducer.
 */
package app.lending

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import app.lending2.LendingViewModel
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

// Resolves the lending view model; without given extras the fragment's default creation extras are used.
class FragmentViewModelFactory(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: Function0<Any>,
    val extrasProducer: Function0<Any?>?,
    val parametersProducer: Function0<Any>?
) : Function0<LendingViewModel> {
    override fun invoke(): LendingViewModel {
        // storeProducer must return a ViewModelStoreOwner; any other object makes this cast throw
        // ClassCastException.
        val viewModelStore = (this.storeProducer.invoke() as ViewModelStoreOwner).viewModelStore
        // A producer that returns null falls back to the defaults just as a missing producer does.
        val vmDefaultCreationExtras: CreationExtras = this.extrasProducer?.invoke() as CreationExtras? ?: this.fragment.defaultViewModelCreationExtras
        val resolveScope = FragmentScopeResolver.resolveScope(this.fragment)
        return ViewModelResolver.resolve(
            LendingViewModel::class,
            viewModelStore,
            vmDefaultCreationExtras,
            this.qualifier,
            resolveScope,
            this.parametersProducer
        )
    }
}
