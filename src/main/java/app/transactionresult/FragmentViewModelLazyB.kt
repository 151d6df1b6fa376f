/*
 * Produces a ServiceViewModel for a fragment on each invoke. It resolves the store, creation
 * extras and fragment scope, then passes them with scope and factoryProducer to
 * ViewModelResolver.resolveViewModel.
 */
package app.transactionresult

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.viewmodel.ServiceViewModel
import kotlin.jvm.functions.Function0

class FragmentViewModelLazyB(
	val fragment: Fragment,
	val scope: Qualifier?,
	val storeProducer: Function0<ViewModelStoreOwner>,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val scopeVal = scope
		val factoryVal = factoryProducer
		// storeProducer runs again on every invoke, so the store belongs to whatever owner it
		// returns at that moment.
		val storeVal = storeProducer().viewModelStore
		// A null extrasProducer, or a null result from it, falls back to the fragment's default
		// creation extras.
		val resolvedExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		val scopeParams = FragmentScopeResolver.getScope(fragment)
		return ViewModelResolver.resolveViewModel(
			ServiceViewModel::class, storeVal, resolvedExtras, scopeVal, scopeParams, factoryVal
		)
	}
}
