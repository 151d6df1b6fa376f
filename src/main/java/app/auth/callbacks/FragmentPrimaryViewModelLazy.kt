/*
 * Supplies an AuthViewModel for a fragment when invoked. The ViewModelStore comes from
 * storeProducer at call time, and the scope comes from FragmentScopeResolver for the fragment.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FragmentPrimaryViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<AuthViewModel> {
    override fun invoke(): AuthViewModel {
        // Extras fall back to the fragment's defaults only when extrasProducer is null, and the
        // parameters producer is forwarded without being called.
        return ViewModelResolver.resolveViewModel(AuthViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(fragment), parametersProducer)
    }
}
