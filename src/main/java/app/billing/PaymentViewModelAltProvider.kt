/*
 * Asks ViewModelResolver for a PaymentViewModel each time it is invoked. The store comes from the
 * store producer, whose result must be a ViewModelStoreOwner. The call also receives the creation
 * extras, the scope qualifier, parameters built from the fragment and the owner producer.
 */
package app.billing

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import payment.viewmodel.PaymentViewModel

class PaymentViewModelAltProvider(
   private val fragment: Fragment,
   private val scope: Qualifier?,
   private val storeProducer: Function0<Any>,
   private val extrasProducer: Function0<CreationExtras?>?,
   private val ownerProducer: Function0<Any>
) : Function0<Any> {
   override fun invoke(): Any {
      // Any other result type makes this cast throw ClassCastException.
      val store = (storeProducer() as ViewModelStoreOwner).viewModelStore
      // When there is no extras producer, or it returns null, the fragment's default creation
      // extras are used.
      return ViewModelResolver.resolve(PaymentViewModel::class, store, extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras, scope, FragmentScopeResolver.parametersOf(fragment), ownerProducer)
   }
}
