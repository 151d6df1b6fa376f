package app.cardform

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.i6_2
import app.deeplink.k6_2

/** Fragment-scoped ViewModel delegate. */
class FragmentViewModelLazy(
    val viewModelClass: Fragment,
    val storeProducer: jq.a_2?,
    val factoryProducer: Function0<Any?>,
    val extrasProducer: Function0<Any?>?,
    val scopeProducer: Function0<Any?>?,
) : Function0<Any> {
    override fun invoke(): Any {
        // The owner comes from factoryProducer, while storeProducer is passed on to the provider
        // call instead.
        val owner = factoryProducer() as ViewModelStoreOwner
        val store = owner.viewModelStore
        // Without an extras producer, or when it returns null, the fragment's default creation
        // extras are used.
        val extras = (extrasProducer?.invoke() as CreationExtras?)
            ?: viewModelClass.defaultViewModelCreationExtras
        val scope = i6_2.f(viewModelClass)
        val provider = k6_2.e(
            BankAuthViewModel::class,
            store,
            extras,
            storeProducer,
            scope,
            scopeProducer,
        )
        // Returns whatever k6_2.e yields for BankAuthViewModel.
        return provider
    }
}
