/*
 * A holder class whose sealed EventListener names the three taps the loan screens receive, so a
 * receiver can handle them in one exhaustive when.
 */
package lending.ui

import app.loan.ListLending
import app.loan.ProviderResponse

/**
 * What a row of the loan lists reports to its screen.
 */
class AdapterEvent {
    sealed class EventListener {
        /** The detail of a loan in the user's list was asked for. */
        class LoanPayment(val item: ListLending) : EventListener()

        /** A lending provider was chosen. */
        class Provider(val provider: ProviderResponse) : EventListener()

        /** A company was chosen, by its name. */
        class Company(val name: String) : EventListener()
    }
}
