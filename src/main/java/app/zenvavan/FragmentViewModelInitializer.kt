/*
 * Acts as a () -> VoucherViewModel factory for the viewmodel2 VoucherViewModel: each call asks
 * storeProducer for the store owner, picks creation extras, resolves the fragment's DI scope, and
 * lets ViewModelResolver return the instance held for that store.
 */
package app.zenvavan

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import app.voucher.viewmodel2.VoucherViewModel

/**
 * Tạo VoucherViewModel từ ViewModelStore, extras và scope DI của fragment.
 */
internal class FragmentViewModelInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> ParametersHolder)?
) : () -> VoucherViewModel {

    override fun invoke(): VoucherViewModel {
        val storeOwner = storeProducer()
        val vms = storeOwner.viewModelStore
        
        // Without an extrasProducer, the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        
        val scope = FragmentScopeResolver.resolve(fragment)
        
        // The qualifier and parametersProducer are forwarded unchanged, so a null for either is
        // passed on as null.
        return ViewModelResolver.resolve(VoucherViewModel::class, vms, extras, qualifier, scope, parametersProducer)
    }
}
