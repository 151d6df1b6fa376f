package app.friend2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.i6_2
import app.deeplink.k6_2

/**
 * Resolves AuthViewModel from the store of storeProducer, using given extras or else the
 * fragment's default creation extras.
 */
internal class ProfileViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: jq.a_2?,
    private val storeProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras?)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> AuthViewModel {
    override fun invoke(): AuthViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // A null result from extrasProducer also falls back to the default extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return k6_2.e(
            AuthViewModel::class,
            viewModelStore,
            extras,
            qualifier,
            i6_2.f(fragment),
            parametersProducer,
        )
    }
}
