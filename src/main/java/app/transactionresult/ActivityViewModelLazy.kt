/*
 * Produces a ServiceViewModel for an activity on each invoke. It hands
 * ViewModelResolver.resolveViewModel the activity's own ViewModelStore, the activity's scope from
 * FragmentScopeResolver, the optional qualifier and the factory producer.
 */
package app.transactionresult

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel
import kotlin.jvm.functions.Function0

class ActivityViewModelLazy(
	val activity: ComponentActivity,
	val scope: Qualifier?,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val scopeVal = scope
		val factoryVal = factoryProducer
		val store = activity.viewModelStore
		// If extrasProducer is null, or returns null, the activity's default creation extras are
		// used instead.
		val resolvedExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
		val scopeParams = FragmentScopeResolver.getScope(activity)
		return ViewModelResolver.resolveViewModel(
			ServiceViewModel::class, store, resolvedExtras, scopeVal, scopeParams, factoryVal
		)
	}
}
