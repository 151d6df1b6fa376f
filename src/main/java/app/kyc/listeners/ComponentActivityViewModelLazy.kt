/*
 * Resolves a KycViewModel each time this no-argument function is invoked. It takes the activity's
 * ViewModelStore, the CreationExtras from ownerProducer (or the activity's defaults when that is
 * null), and the scope FragmentScopeResolver returns for the activity. It then hands these and the
 * qualifier to ViewModelResolver.resolveViewModel.
 */
package app.kyc.listeners

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import ekyc.KycViewModel

class ComponentActivityViewModelLazy(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val ownerProducer: (() -> CreationExtras)?,
    private val factoryProducer: (() -> Any)?
) : () -> Any {
    override fun invoke(): Any {
        val qual = qualifier
        // factoryProducer is passed along without being called; only ownerProducer is invoked
        // here.
        val extras = factoryProducer
        val store = activity.viewModelStore
        val creationExtras = ownerProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val params = FragmentScopeResolver.getScope(activity)
        return ViewModelResolver.resolveViewModel(
            KycViewModel::class,
            store,
            creationExtras,
            qual,
            params,
            extras
        )
    }
}
