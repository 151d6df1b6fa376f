/*
 * Builds a lazy producer that looks up the KYC view model for a fragment through a resolver,
 * scoped to that fragment.
 */
package app.kyc.listeners

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import ekyc.KycViewModel

/**
 * Resolves the [KycViewModel] from the store owner, the creation extras and the fragment's scope.
 */
class ViewModelProviderLambda(
    val fragment: Fragment,
    val qualifier: Qualifier?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras?>?,
    val parametersProducer: Function0<*>?
) : Function0<Any?> {
    override fun invoke(): Any? {
        val viewModelStore = storeProducer().viewModelStore
        // Falls back to the fragment's default creation extras when there is no extras producer or
        // when it returns null.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras

        // The qualifier and the parameters producer are passed through unchanged and may be null.
        return ViewModelResolver.resolveViewModel(
            KycViewModel::class, viewModelStore, extras, qualifier,
            FragmentScopeResolver.getScope(fragment),
            parametersProducer
        )
    }
}
