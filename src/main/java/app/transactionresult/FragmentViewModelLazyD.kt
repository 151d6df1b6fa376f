/*
 * Produces a FriendViewModel for a fragment on each invoke. It passes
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
import app.friend3.FriendViewModel
import kotlin.jvm.functions.Function0

class FragmentViewModelLazyD(
	val fragment: Fragment,
	val qualifier: Qualifier?,
	val storeProducer: Function0<ViewModelStoreOwner>,
	val extrasProducer: Function0<CreationExtras?>?,
	val factoryProducer: Function0<*>?
) : Function0<Any> {
	override fun invoke(): Any {
		val qualifierCopy = qualifier
		val factoryCopy = factoryProducer
		// The store is taken from the owner storeProducer returns, not necessarily from the
		// fragment itself.
		val store = storeProducer().viewModelStore
		// When extrasProducer is null or returns null, the fragment's default creation extras are
		// used.
		val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
		val scope = FragmentScopeResolver.getScope(fragment)
		return ViewModelResolver.resolveViewModel(
			FriendViewModel::class, store, extras, qualifierCopy, scope, factoryCopy
		)
	}
}
