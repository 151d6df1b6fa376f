/*
 * Handles a dialog button on the third lending step, with two actions chosen by kind. Kind 0
 * dismisses the dialog and then opens the current loan request's detail screen. Every other kind
 * finishes the hosting activity and then dismisses. A null dialog skips only the dismissal.
 */
package app.lending;

import android.app.Dialog;
import android.os.Bundle;

import app.loan.LoanApplication;
import callback.DialogCallback;
import app.util2.AppState;

import com.renlaria.foxpay.feature.base.BaseFragment;
import com.renlaria.foxpay.feature.lending.ui.LendingStep3;
import com.renlaria.foxpay.feature.lending.ui.ManageLendingDetail;

public final class LendingStep3DialogListener implements DialogCallback {
    public final int kind;
    public final LendingStep3 step;

    public LendingStep3DialogListener(LendingStep3 lendingStep3, int kind) {
        this.kind = kind;
        this.step = lendingStep3;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        int kind = this.kind;
        // Held as BaseFragment, since only its navigation and activity methods are needed here.
        BaseFragment baseFragment = this.step;
        switch (kind) {
            case 0:
                if (dialog != null) {
                    dialog.dismiss();
                }
                Bundle bundle = new Bundle();
                LoanApplication loanApplication = AppState.currentLoanApplication;
                // When no loan application is current, the detail screen gets a null request id
                // instead of this line failing.
                bundle.putString("KEY_BUNDLE_DATA_LENDING", loanApplication != null ? loanApplication.getIdLoanRequest() : null);
                baseFragment.addFragment(new ManageLendingDetail(), bundle);
                return;
            default:
                baseFragment.requireBaseActivity().finish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
