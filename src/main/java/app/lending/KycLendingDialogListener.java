/*
 * Turns a dialog button press on the KYC lending screen into an action, chosen by the kind fixed
 * at construction. Kinds 0 and 5 open ManageLending with the screen's data under
 * "KEY_BUNDLE_DATA". Kinds 1, 3, 6, 8, 11 and any unlisted kind pop back or finish. Kinds 2, 4, 7
 * and 9 start the KYC view model flow on the base activity. Kind 10 calls requestAuthVpb with a
 * fresh KycInfo, and kind 12 calls recapture. A non-null dialog is dismissed in every case: before
 * the action for the start and auth kinds, and after it for the others.
 */
package app.lending;

import android.app.Dialog;
import android.os.Bundle;

import callback.DialogCallback;
import app.viewmodel.tpbank.TpBankViewModel;

import com.renlaria.foxpay.feature.lending.ui.KycLending;
import com.renlaria.foxpay.feature.lending.ui.ManageLending;

import ekyc.model2.KycInfo;

public final class KycLendingDialogListener implements DialogCallback {
    /**
     * Selects the branch in onDialogClick; values 0 to 12 have their own cases and all others take
     * the default.
     */
    public final int kind;
    public final KycLending lending;

    public KycLendingDialogListener(KycLending kycLending, int kind) {
        this.kind = kind;
        this.lending = kycLending;
    }

    @Override
    public final void onDialogClick(Dialog dialog) {
        int kind = this.kind;
        KycLending kycLending = this.lending;
        int zero = KycLending.ZERO;
        switch (kind) {
            case 0:
                Bundle bundle = new Bundle();
                // The screen's current data is passed on under the same key the other lending
                // listeners use.
                bundle.putParcelable("KEY_BUNDLE_DATA", kycLending.getData());
                kycLending.addFragment(new ManageLending(), bundle);
                // A null dialog is allowed; the navigation still happens and only the dismissal is
                // skipped.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 1:
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 2:
                // For this group the dismissal comes before the flow starts, the reverse of the
                // navigation kinds.
                if (dialog != null) {
                    dialog.dismiss();
                }
                kycLending.getKycViewModel().start(kycLending.requireBaseActivity());
                return;
            case 3:
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 4:
                if (dialog != null) {
                    dialog.dismiss();
                }
                kycLending.getKycViewModel().start(kycLending.requireBaseActivity());
                return;
            case 5:
                Bundle bundle2 = new Bundle();
                bundle2.putParcelable("KEY_BUNDLE_DATA", kycLending.getData());
                kycLending.addFragment(new ManageLending(), bundle2);
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 6:
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 7:
                if (dialog != null) {
                    dialog.dismiss();
                }
                kycLending.getKycViewModel().start(kycLending.requireBaseActivity());
                return;
            case 8:
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 9:
                if (dialog != null) {
                    dialog.dismiss();
                }
                kycLending.getKycViewModel().start(kycLending.requireBaseActivity());
                return;
            case 10:
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Empty record; only the bank code and invalid-image error
                // are then set.
                KycInfo kycInfo = new KycInfo();
                kycInfo.setPartnerBankCode();
                kycInfo.setErrorInvalidImage();
                // The request carries only the two fields set above, not the screen's own data.
                kycLending.getLendingViewModel().requestAuthVpb(kycInfo);
                return;
            case 11:
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            case 12:
                kycLending.recapture();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                // Unknown kinds act like 1, 3, 6, 8 and 11: they leave the screen, then dismiss.
                kycLending.popBackOrFinish();
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
        }
    }
}
