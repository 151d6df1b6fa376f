/*
 * Supplies a TicketViewModel for an activity. Each call resolves it through ViewModelResolver from
 * the activity's viewModelStore, the given or default creation extras, the qualifier, the
 * activity's scope from FragmentScopeResolver and the optional parameters.
 */
package app.viewmodel3

import androidx.activity.ComponentActivity
import app.deeplink.FragmentScopeResolver
import app.deeplink.ViewModelResolver
import app.di.scope.Qualifier
import app.ticket.TicketViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.parameter.ParametersHolder

class ActivityViewModelInvoker(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: (() -> ParametersHolder)?
) : () -> TicketViewModel {

    override fun invoke(): TicketViewModel {
        val store = activity.viewModelStore
        // A null extrasProducer falls back to the activity's default creation extras.
        val extras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
        val scope = FragmentScopeResolver.scopeOf(activity)

        return ViewModelResolver.resolveViewModel(
            TicketViewModel::class,
            store,
            extras,
            qualifier,
            scope,
            parameters
        )
    }
}
