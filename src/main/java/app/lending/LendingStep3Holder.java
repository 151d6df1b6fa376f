package app.lending;

import app.dialog.CompanySelectListener;

import com.renlaria.foxpay.feature.lending.ui.LendingStep3;

/**
 * Holds the step for company-selection callbacks.
 */
public final class LendingStep3Holder implements CompanySelectListener {
    public final LendingStep3 step;

    public LendingStep3Holder(LendingStep3 lendingStep3) {
        this.step = lendingStep3;
    }

    /** The company picked in the search dialog fills the employer field. */
    @Override
    public void onCompanySelected(String name) {
        step.getBinding().edtCompany.setText(name);
    }
}
