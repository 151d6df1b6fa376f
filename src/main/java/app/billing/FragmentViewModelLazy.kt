/*
 * Builds a PaymentViewModel on each invoke. It gathers a view model store, creation extras and the
 * fragment's resolved scope, then hands them to ViewModelResolver together with the qualifier and
 * the parameters provider.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier
import payment.viewmodel.PaymentViewModel

/**
 * Tạo PaymentViewModel từ store của owner, extras (mặc định của fragment nếu không có) và scope của fragment.
 */
class FragmentViewModelLazy(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeOwnerProvider: () -> ViewModelStoreOwner,
    val extrasProvider: (() -> CreationExtras)?,
    val parametersProvider: () -> ParametersHolder
) : () -> PaymentViewModel {
    override fun invoke(): PaymentViewModel {
        // The owner is fetched on every call rather than kept from construction.
        val store = storeOwnerProvider().viewModelStore
        // The fragment's default extras apply only when no extras provider was given; a given
        // provider's result is used as is.
        val extras = extrasProvider?.invoke() ?: fragment.defaultViewModelCreationExtras
        val fragmentScope = FragmentScopeResolver.resolveScope(fragment)
        // The parameters provider is passed on uncalled, so it is not invoked here.
        return ViewModelResolver.resolveViewModel(PaymentViewModel::class, store, extras, qualifier, fragmentScope, parametersProvider)
    }
}
