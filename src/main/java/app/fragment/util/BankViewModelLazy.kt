/*
 * Builds the PaymentViewModel for a fragment when invoked. It takes the store from the owner
 * producer, the extras from the extras producer or the fragment's defaults, and the fragment's
 * scope. ViewModelResolver then finds or creates the instance with the qualifier and parameters.
 */
package app.fragment.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import payment.viewmodel.PaymentViewModel
import app.di.scope.Qualifier

public class BankViewModelLazy(
    public val fragment: Fragment,
    public val qualifier: Qualifier?,
    public val ownerProducer: Function0<ViewModelStoreOwner>,
    public val extrasProducer: Function0<CreationExtras>?,
    public val parameters: Function0<*>?,
) : Function0<PaymentViewModel> {
  override fun invoke(): PaymentViewModel {
    // The owner producer is called on every invoke, so the store comes from whichever owner it
    // returns at that moment.
    val viewModelStore = this.ownerProducer().viewModelStore
    val creationExtras = this.extrasProducer?.invoke() ?: this.fragment.defaultViewModelCreationExtras
    val scope = FragmentScopeResolver.getScope(this.fragment)
    return ViewModelResolver.resolveViewModel(PaymentViewModel::class, viewModelStore, creationExtras, this.qualifier, scope, this.parameters)
  }
}
