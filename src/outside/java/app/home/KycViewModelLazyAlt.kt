/*
 * Resolves a KycViewModel each time it is called, using the view model store of the owner that
 * ownerProducer yields, which has to be a ViewModelStoreOwner. It takes valueProducer's
 * CreationExtras when that producer exists and gives non-null, otherwise the fragment's defaults.
 * It also forwards the qualifier, fragment parameters and defaultProducer.
 */
package app.home

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier

import kyc.viewmodel.KycViewModel

class KycViewModelLazyAlt(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: Function0<Any?>,
    private val valueProducer: Function0<Any?>?,
    private val defaultProducer: Function0<Any?>
) : Function0<KycViewModel> {
    override fun invoke(): KycViewModel =
        ViewModelResolver.resolve<KycViewModel>(
            KycViewModel::class,
            (ownerProducer.invoke() as ViewModelStoreOwner).viewModelStore,
            (valueProducer?.invoke() as CreationExtras?)
                ?: fragment.defaultViewModelCreationExtras,
            qualifier,
            FragmentScopeResolver.parametersOf(fragment),
            defaultProducer
        )
}
