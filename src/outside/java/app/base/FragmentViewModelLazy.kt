package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.auth.viewmodel.AuthViewModel
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Reflection
import app.deeplink.i6_2
import app.deeplink.k6_2

class FragmentViewModelLazy(
    val fragment: Fragment,
    val qualifier: jq.a_2?,
    val storeProducer: Function0<ViewModelStoreOwner>,
    val extrasProducer: Function0<CreationExtras>?,
    val factoryProducer: Function0<Any>?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Resolves an AuthViewModel from the producer's store, using the fragment's default creation
     * extras when no extras producer is given.
     */
    override fun invoke(): Any? {
        val store = storeProducer().viewModelStore
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        return k6_2.e(
            Reflection.getOrCreateKotlinClass(AuthViewModel::class.java), store, extras,
            qualifier, i6_2.f(fragment), factoryProducer
        )
    }
}
