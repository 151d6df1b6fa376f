package app.lantetix.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.lantetix.viewmodel.ActivationLanteTixViewModel

/**
 * Lazy producer for ActivationLanteTixViewModel; explicit creation extras win, else the fragment's
 * default extras are used, and the scope comes from the fragment.
 */
class LanteTixViewModelLazy(private val fragment: Fragment, private val qualifier: Qualifier?, private val storeProducer: () -> ViewModelStoreOwner, private val extrasProducer: (() -> CreationExtras)?, private val factoryProducer: (() -> ViewModelProvider.Factory)?) : Function0<ActivationLanteTixViewModel> {
    override fun invoke(): ActivationLanteTixViewModel {
        return ViewModelResolver.resolve(ActivationLanteTixViewModel::class,this.storeProducer().viewModelStore, this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras, this.qualifier,FragmentScopeResolver.getScope(this.fragment), this.factoryProducer)
    }
}
