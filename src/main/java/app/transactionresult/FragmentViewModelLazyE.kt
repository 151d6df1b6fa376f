/*
 * Produces a BankAuthViewModel for a fragment on each invoke. It passes
 * ViewModelResolver.resolveViewModel the store of the owner from storeProducer, the chosen extras,
 * the fragment's scope, the scope qualifier and factoryProducer.
 */
package app.transactionresult

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.bankauth.BankAuthViewModel
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import kotlin.jvm.functions.Function0

class FragmentViewModelLazyE(
	val fragment: Fragment,
	val scope: Qualifier?,
	val storeProducer: Function0<ViewModelStoreOwner>,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val scopeVal = scope
		val factoryVal = factoryProducer
		// The store is taken from the owner storeProducer returns, not necessarily from the
		// fragment itself.
		val storeVal = storeProducer().viewModelStore
		// When extrasProducer is null or returns null, the fragment's default creation extras are
		// used.
		val resolvedExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		val scopeResolver = FragmentScopeResolver.getScope(fragment)
		return ViewModelResolver.resolveViewModel(
			BankAuthViewModel::class, storeVal, resolvedExtras, scopeVal, scopeResolver, factoryVal
		)
	}
}
