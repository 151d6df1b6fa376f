/*
 * Builds a ReferralViewModel on demand by collecting a ViewModelStore, creation extras and the
 * fragment's dependency scope, then passing them to ViewModelResolver together with the optional
 * qualifier. The store, extras and owner producers run only when invoke is called, not at
 * construction. As a result, they read the fragment's state at that moment.
 */
package app.referral.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.viewmodel.ReferralViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver

class ReferralViewModelProvider(
    private val fragment: Fragment,
    private val qualifier: app.di.scope.Qualifier?,
    private val storeProducer: Function0<ViewModelStoreOwner>,
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerProducer: Function0<Any?>,
) : Function0<ReferralViewModel> {
    override fun invoke(): ReferralViewModel {
        val viewModelStore = storeProducer().viewModelStore
        // When no extras producer was supplied, this falls back to the fragment's default creation
        // extras.
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.getScope(fragment)
        // Resolves the view model from the fragment's dependency scope
        return ViewModelResolver.resolveViewModel(ReferralViewModel::class, viewModelStore, extras, qualifier, scope, ownerProducer)
    }
}
