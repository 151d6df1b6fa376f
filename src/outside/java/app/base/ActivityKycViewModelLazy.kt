/*
 * Returns a KycViewModel when invoked. It takes the view model store and scope from the activity,
 * and the creation extras from the optional producer or else the activity defaults, then delegates
 * to ViewModelResolver.
 */
package app.base

import androidx.activity.ComponentActivity
import app.di.scope.Qualifier
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.kyc.KycViewModel
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Resolves a [KycViewModel] from the activity's view model store.
 */
internal class ActivityKycViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parametersProducer: (() -> Any?)?,
) : () -> KycViewModel {
    override operator fun invoke(): KycViewModel {
        val viewModelStore = activity.viewModelStore
        // extrasProducer runs on every invocation, and its result is not cached here.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        return ViewModelResolver.resolveViewModel(KycViewModel::class, viewModelStore, extras, qualifier, FragmentScopeResolver.getActivityScope(activity), parametersProducer)
    }
}
