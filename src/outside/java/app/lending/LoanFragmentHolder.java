package app.lending;

import com.renlaria.foxpay.feature.lending.ui.LoanFragment;

import lending.ui.ServiceClickListener;

/**
 * Holds the loan fragment for service-click callbacks.
 */
public final class LoanFragmentHolder implements ServiceClickListener {
    public final LoanFragment fragment;

    public LoanFragmentHolder(LoanFragment loanFragment) {
        this.fragment = loanFragment;
    }
}
