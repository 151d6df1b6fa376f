/*
 * Maps a dialog button press on the TPBank lending screen to an action chosen by the fixed kind.
 * Kind 0 opens ManageLending with the screen's bundle data, then dismisses. Kind 1 pops back or
 * finishes, then dismisses. Kind 2 and every other kind dismiss first and then start the screen's
 * exception request on the base activity. A null dialog still gets its action, just without a
 * dismissal.
 */
package app.lending;

import android.app.Dialog;
import android.os.Bundle;

import callback.DialogCallback;

import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment;
import com.renlaria.foxpay.feature.lending.ui.ManageLending;

public final class LendingTPBankDialogListener implements DialogCallback {
    public final int kind;
    public final LendingTPBankFragment fragment;

    public LendingTPBankDialogListener(LendingTPBankFragment lendingTPBankFragment, int kind) {
        this.kind = kind;
        this.fragment = lendingTPBankFragment;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        int kind = this.kind;
        LendingTPBankFragment lendingTPBankFragment = this.fragment;
        switch (kind) {
            case 0:
                Bundle bundle = new Bundle();
                // The provider goes on to the loan list, as when the list is opened from the button.
                bundle.putParcelable("KEY_BUNDLE_DATA", lendingTPBankFragment.getBundleData());
                lendingTPBankFragment.addFragment(new ManageLending(), bundle);
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                lendingTPBankFragment.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Kind 2 and the default run the same code, so unknown kinds start this request
                // rather than leave the screen.
                lendingTPBankFragment.getExceptionRequest().start(lendingTPBankFragment.requireBaseActivity());
                return;
            default:
                if (dialog != null) {
                    dialog.dismiss();
                }
                lendingTPBankFragment.getExceptionRequest().start(lendingTPBankFragment.requireBaseActivity());
                return;
        }
    }
}
