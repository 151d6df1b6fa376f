package app.lending;

import com.renlaria.foxpay.feature.lending.ui.ManageLending;

import lending.ui.LoanClickListener;

/**
 * Holds the screen for loan-click callbacks.
 */
public final class ManageLendingHolder implements LoanClickListener {
    public final ManageLending lending;

    public ManageLendingHolder(ManageLending manageLending) {
        this.lending = manageLending;
    }
}
