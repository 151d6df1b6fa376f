/*
 * Supplies an AuthViewModel for a fragment when invoked, resolving it through ViewModelResolver.
 * The store comes from whatever owner storeProducer returns at call time, so it can belong to an
 * owner other than the fragment itself.
 */
package app.auth.callbacks

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class FragmentAuthViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> androidx.lifecycle.viewmodel.CreationExtras)?,
    private val parametersProducer: (() -> Any?)?
) : Function0<AuthViewModel> {
    override fun invoke(): AuthViewModel {
        // The fragment's default extras are used only when no extrasProducer was given, and the
        // parameters producer is handed on uninvoked for the resolver to call.
        return ViewModelResolver.resolveViewModel(AuthViewModel::class, storeProducer().viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.resolveScope(fragment), parametersProducer)
    }
}
