/*
 * Builds the ServiceViewModel for a fragment when invoked. It takes the store from the owner
 * producer, the extras from the extras producer or the fragment's defaults, and the fragment's
 * scope. ViewModelResolver then finds or creates the instance with the qualifier and parameters.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel

public class FragmentViewModelLazy(
    public val fragment: Fragment,
    public val qualifier: Qualifier?,
    public val ownerProducer: Function0<ViewModelStoreOwner>,
    public val extrasProducer: Function0<CreationExtras>?,
    public val parameters: Function0<*>?,
) : Function0<ServiceViewModel> {
  override fun invoke(): ServiceViewModel {
    val viewModelStore = this.ownerProducer().viewModelStore
    // A null extrasProducer is allowed; the fragment's default creation extras are used instead.
    val creationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
    val scope = FragmentScopeResolver.getScope(this.fragment)
    return ViewModelResolver.resolveViewModel(ServiceViewModel::class, viewModelStore, creationExtras, this.qualifier, scope, this.parameters)
  }
}
