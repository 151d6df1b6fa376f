/*
 * Produces the AuthViewModel for a fragment on demand. Each invoke first gets the store owner,
 * then resolves the view model from its ViewModelStore within the fragment's scope. It uses
 * extrasProducer's creation extras if present, or else the fragment's default extras. It forwards
 * the qualifier and parameter producer as given.
 */
package app.cytalia.handlers

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import org.koin.core.parameter.ParametersHolder
import app.di.scope.Qualifier

internal class LinkedPartnerViewModelLazy(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val factoryProducer: Function0<ParametersHolder>?
) :
    Function0<AuthViewModel> {

    override fun invoke(): AuthViewModel {
        val storeOwner = storeProducer()
        return ViewModelResolver.getViewModel(AuthViewModel::class, storeOwner.viewModelStore, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, qualifier, FragmentScopeResolver.scopeOf(fragment), factoryProducer)
    }
}
