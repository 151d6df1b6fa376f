/*
 * Turns adapter events from the loan list into navigation. A provider event makes the loan
 * fragment add a LendingTPBankFragment that carries that provider as its bundle data.
 */
package app.lending;

import android.os.Bundle;

import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment;
import com.renlaria.foxpay.feature.lending.ui.LoanFragment;

import lending.ui.AdapterEvent;
import lending.ui.ServiceClickListener;

public final class LoanFragmentHolder implements ServiceClickListener {
    /**
     * Fragment that performs the navigation for each event.
     */
    public final LoanFragment fragment;

    public LoanFragmentHolder(LoanFragment loanFragment) {
        this.fragment = loanFragment;
    }

    /**
     * A chosen provider opens its lending screen, with the provider under "KEY_BUNDLE_DATA".
     */
    @Override
    public void onEventListener(AdapterEvent.EventListener event) {
        // Events of any other type are ignored and no fragment is added.
        if (event instanceof AdapterEvent.EventListener.Provider) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_BUNDLE_DATA", ((AdapterEvent.EventListener.Provider) event).getProvider());
            fragment.addFragment(new LendingTPBankFragment(), bundle);
        }
    }
}
