package app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import app.bankauth.BankAuthViewModel
import l2.c_2
import app.deeplink.i6_2
import app.deeplink.k6_2

internal class LuckyMoneyViewModelFactory(
    val fragment: Fragment,
    val qualifier: jq.a_2?,
    val storeOwner: () -> ViewModelStoreOwner,
    val extrasProducer: (() -> c_2)?,
    val parameters: (() -> Any)?
) : () -> BankAuthViewModel {
    /**
     * Resolves a BankAuthViewModel each time it is invoked.
     */
    override fun invoke(): BankAuthViewModel {
        val qualifier = qualifier
        val parameters = parameters
        // The store owner is looked up on each call, not when the factory is created.
        val store = storeOwner.invoke().viewModelStore

        val fragment = fragment
        val extrasProducer = extrasProducer
        // Supplied extras win; otherwise the fragment's default creation extras are used.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        val params = i6_2.f(fragment)
        return k6_2.e(
            BankAuthViewModel::class,
            store,
            extras,
            qualifier,
            params,
            parameters
        )
    }
}
