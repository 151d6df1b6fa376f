/*
 * Produces a ServiceViewModel for a fragment on each invoke. It passes
 * ViewModelResolver.resolveViewModel the store of whichever owner storeProducer returns, the
 * fragment's scope from FragmentScopeResolver, qualifi and the factory producer.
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

class FragmentViewModelLazyA(
	val fragment: Fragment,
	val qualifi: Qualifier?,
	val storeProducer: Function0<ViewModelStoreOwner>,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val scopeVal = qualifi
		val factoryVal = factoryProducer
		val storeVal = storeProducer().viewModelStore
		// If extrasProducer is null or yields null, the fragment's default creation extras are
		// used instead.
		val resolvedExtras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		val scopeParams = FragmentScopeResolver.getScope(fragment)
		return ViewModelResolver.resolveViewModel(
			ServiceViewModel::class, storeVal, resolvedExtras, scopeVal, scopeParams, factoryVal
		)
	}
}
