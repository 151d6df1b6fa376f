/*
 * Supplies a VoucherViewModel on demand as a function object. It resolves the view model through
 * ViewModelResolver against the activity's ViewModelStore, passing the qualifier, the activity's
 * scope from FragmentScopeResolver and an optional factory producer.
 */
package app.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel.VoucherViewModel

class ActivityViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val extrasProducer: (() -> CreationExtras)?,
    private val factoryProducer: (() -> ViewModelProvider.Factory)?,
) : () -> VoucherViewModel {
    override fun invoke(): VoucherViewModel {
        val q = qualifier
        val fp = factoryProducer
        val ep = extrasProducer
        // Custom extras are produced on each call only when extrasProducer is set; otherwise the
        // activity's default creation extras are used.
        return ViewModelResolver.resolve(VoucherViewModel::class, activity.viewModelStore, ep?.invoke() ?: activity.defaultViewModelCreationExtras, q, FragmentScopeResolver.scope(activity), fp)
    }
}
