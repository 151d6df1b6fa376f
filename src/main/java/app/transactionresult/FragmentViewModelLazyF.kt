/*
 * Produces a RequestViewModel for a fragment on each invoke. It passes
 * ViewModelResolver.resolveViewModel the store of the owner from storeProducer, the chosen extras,
 * the fragment's scope, the qualifier and factoryProducer.
 */
package app.transactionresult

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.network.RequestViewModel
import kotlin.jvm.functions.Function0

class FragmentViewModelLazyF(
	val fragment: Fragment,
	val qualifier: Qualifier?,
	val storeProducer: Function0<ViewModelStoreOwner>,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val qualifierVal = qualifier
		val factoryVal = factoryProducer
		// The store is taken from the owner storeProducer returns, not necessarily from the
		// fragment itself.
		val store = storeProducer().viewModelStore
		// When extrasProducer is null or returns null, the fragment's default creation extras are
		// used.
		val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		val scopeResolver = FragmentScopeResolver.getScope(fragment)

		return ViewModelResolver.resolveViewModel(
			RequestViewModel::class, store, extras, qualifierVal, scopeResolver, factoryVal
		)
	}
}
