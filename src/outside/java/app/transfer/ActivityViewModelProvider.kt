package app.transfer

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.deeplink.FragmentScopeResolver
import app.app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.voucher.viewmodel.VoucherViewModel

/**
 * Resolves VoucherViewModel from the activity's own store, so every caller using this activity
 * shares one instance.
 */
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
        return ViewModelResolver.resolve(
            clazz = VoucherViewModel::class,
            store = activity.viewModelStore,
            extras = ep?.invoke() ?: activity.defaultViewModelCreationExtras,
            qualifier = q,
            scope = FragmentScopeResolver.scope(activity),
            factoryProducer = fp,
        )
    }
}
