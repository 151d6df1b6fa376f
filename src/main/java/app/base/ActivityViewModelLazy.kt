/*
 * Supplies an AuthViewModel each time it is invoked, so an activity can use it as a lazy
 * view-model producer. Each call collects the activity's view-model store, the creation extras and
 * a scope from FragmentScopeResolver. The extras come from the given producer, or from the
 * activity defaults when there is none. It then passes these, with the qualifier and factory
 * producer, to ViewModelResolver.
 */
package app.base

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

class ActivityViewModelLazy(
		private val activity: ComponentActivity,
		private val qualifier: Qualifier?,
		private val extrasProducer: (() -> CreationExtras)?,
		private val factoryProducer: (() -> Any?)?
) : () -> AuthViewModel {
	override fun invoke(): AuthViewModel {
		val viewModelStore = activity.viewModelStore
		val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
		val scope = FragmentScopeResolver.resolve(activity)
		return ViewModelResolver.resolve(AuthViewModel::class, viewModelStore, extras, qualifier, scope, factoryProducer)
	}
}
