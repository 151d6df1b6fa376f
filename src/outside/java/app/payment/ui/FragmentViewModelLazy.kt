/*
 * Resolves a RequestViewModel for a fragment through resolveViewModel. It uses the view model
 * store of the owner the producer returns, the given or default creation extras, the qualifier,
 * and the fragment's scope. Every invoke call runs the producers again, and this class keeps no
 * resolved instance of its own.
 */
package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.di.ext.getFragmentScope
import app.di.ext.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.network.RequestViewModel

class FragmentViewModelLazy(
    fragment: Fragment,
    qualifier: Qualifier?,
    ownerProducer: () -> ViewModelStoreOwner,
    extrasProducer: (() -> CreationExtras)?,
    parameters: () -> ParametersHolder,
) : () -> RequestViewModel {

    private val fragment: Fragment
    private val qualifier: Qualifier?
    private val storeProducer: () -> ViewModelStoreOwner
    private val extrasProducer: (() -> CreationExtras)?
    private val factoryProducer: () -> ParametersHolder

    override fun invoke(): RequestViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // If no extras producer was given, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return resolveViewModel(
            RequestViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            fragment.fragmentScope,
            factoryProducer,
        )
    }

    /**
     * ownerProducer is stored as storeProducer, and parameters as factoryProducer.
     */
    init {
        this.fragment = fragment
        this.qualifier = qualifier
        this.storeProducer = ownerProducer
        this.extrasProducer = extrasProducer
        this.factoryProducer = parameters
    }
}
