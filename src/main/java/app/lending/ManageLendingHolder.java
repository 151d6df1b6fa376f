/*
 * Links the loan list to loan details. When the adapter reports a loan payment event, the
 * ManageLending screen adds a ManageLendingDetail fragment that carries that event's item.
 */
package app.lending;

import android.os.Bundle;

import com.renlaria.foxpay.feature.lending.ui.ManageLending;
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail;

import lending.ui.AdapterEvent;
import lending.ui.LoanClickListener;

public final class ManageLendingHolder implements LoanClickListener {
    /**
     * Screen that adds the detail fragment.
     */
    public final ManageLending lending;

    public ManageLendingHolder(ManageLending manageLending) {
        this.lending = manageLending;
    }

    /**
     * A tapped loan opens its detail, with the loan under "KEY_BUNDLE_DATA".
     */
    @Override
    public void onEventListener(AdapterEvent.EventListener event) {
        // Any other event type passes through without navigation.
        if (event instanceof AdapterEvent.EventListener.LoanPayment) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("KEY_BUNDLE_DATA", ((AdapterEvent.EventListener.LoanPayment) event).getItem());
            lending.addFragment(new ManageLendingDetail(), bundle);
        }
    }
}
