/*
 * Resolves the BankAuthViewModel for a fragment each time it is invoked. The store comes from
 * storeProducer on every call. Creation extras come from extrasProducer when it is given, else
 * from the fragment's defaults. The qualifier, the fragment's scope and the optional factory
 * producer are handed to ViewModelResolver as they are.
 */
package app.lantetix.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class LanteTixBaViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val factoryProducer: (() -> ViewModelProvider.Factory)?) : Function0<BankAuthViewModel> {
    override fun invoke(): BankAuthViewModel {
        return ViewModelResolver.resolve(BankAuthViewModel::class, this.storeProducer().viewModelStore, this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras, this.qualifier, FragmentScopeResolver.getScope(this.fragment), this.factoryProducer)
    }
}
