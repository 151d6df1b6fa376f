/*
 * Inflates or binds the phone top-up layout and exposes its views as final fields, with the lnTop
 * block wrapped in the nested PhoneTop holder. bind looks up the top block first and hands it to
 * PhoneTop.bind. It then checks the radio group, both radio buttons, the amount list, the
 * recent-numbers block and the button, in that order. Any null lookup throws a
 * NullPointerException naming that id, so no later lookup runs. Both the outer and the nested bind
 * use the private missing helper.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the phone top-up tab: the phone number with its contact picker, name label and
 * network list (primaryView), the prepaid/postpaid choice, the amounts, the recent numbers and
 * the continue button.
 */
public final class PhoneRechargeBinding {
    public final ConstraintLayout root;
    /**
     * Holds the views found inside lnTop; its root field is the lnTop view itself.
     */
    public final PhoneTop primaryView;
    public final RadioGroup tertiaryView;
    public final RadioButton quinaryView;
    public final RadioButton quaternaryView;
    public final RecyclerView pendingSettingsRef;
    public final LinearLayout llUserRecent;
    public final Button secondaryView;

    public PhoneRechargeBinding(ConstraintLayout root, PhoneTop primaryView, RadioGroup tertiaryView, RadioButton quinaryView, RadioButton quaternaryView, RecyclerView pendingSettingsRef, LinearLayout llUserRecent, Button secondaryView) {
        this.root = root;
        this.primaryView = primaryView;
        this.tertiaryView = tertiaryView;
        this.quinaryView = quinaryView;
        this.quaternaryView = quaternaryView;
        this.pendingSettingsRef = pendingSettingsRef;
        this.llUserRecent = llUserRecent;
        this.secondaryView = secondaryView;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static PhoneRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PhoneRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params, with attachToRoot false, and the
        // addView below does the attaching. So attachToParent true needs a non-null parent; the
        // one-argument overload passes null with false and never reaches it.
        View view = inflater.inflate(R.layout.phone_recharge_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PhoneRechargeBinding bind(View view) {
        View primaryViewView = ViewFinder.findChildViewById(view, R.id.lnTop);
        if (primaryViewView == null) {
            throw missing(view, R.id.lnTop);
        }
        // The nested bind searches from the lnTop view instead of the screen root. If one of its
        // five children is missing it throws, so a gap in the top block is reported before the
        // radio group is checked.
        PhoneTop primaryView = PhoneTop.bind(primaryViewView);
        RadioGroup tertiaryView = ViewFinder.findChildViewById(view, R.id.rbGroup);
        if (tertiaryView == null) {
            throw missing(view, R.id.rbGroup);
        }
        RadioButton quinaryView = ViewFinder.findChildViewById(view, R.id.rbPostpaid);
        if (quinaryView == null) {
            throw missing(view, R.id.rbPostpaid);
        }
        RadioButton quaternaryView = ViewFinder.findChildViewById(view, R.id.rbSyntax);
        if (quaternaryView == null) {
            throw missing(view, R.id.rbSyntax);
        }
        RecyclerView pendingSettingsRef = ViewFinder.findChildViewById(view, R.id.rvSelectMoney);
        if (pendingSettingsRef == null) {
            throw missing(view, R.id.rvSelectMoney);
        }
        LinearLayout llUserRecent = ViewFinder.findChildViewById(view, R.id.llUserRecent);
        if (llUserRecent == null) {
            throw missing(view, R.id.llUserRecent);
        }
        Button secondaryView = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (secondaryView == null) {
            throw missing(view, R.id.btnOK);
        }
        // Casts the root to ConstraintLayout; a layout with another root type fails here with
        // ClassCastException after every child was found.
        return new PhoneRechargeBinding((ConstraintLayout) view, primaryView, tertiaryView, quinaryView, quaternaryView, pendingSettingsRef, llUserRecent, secondaryView);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw missing(...)
     * and the compiler sees that branch end. getResourceName turns the int id into its full
     * package:type/name form for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the lnTop block. */
    public static final class PhoneTop {
        public final LinearLayout root;
        public final LinearLayout llPhone;
        public final AppCompatEditText etPhone;
        public final AppCompatImageView ivContacts;
        public final AppCompatTextView tvLabel;
        public final RecyclerView rvRecent;

        public PhoneTop(LinearLayout root, LinearLayout llPhone, AppCompatEditText etPhone, AppCompatImageView ivContacts, AppCompatTextView tvLabel, RecyclerView rvRecent) {
            this.root = root;
            this.llPhone = llPhone;
            this.etPhone = etPhone;
            this.ivContacts = ivContacts;
            this.tvLabel = tvLabel;
            this.rvRecent = rvRecent;
        }

        /**
         * Precondition: view is the inflated lnTop block and must be a LinearLayout, since the
         * last step casts it. The lookups run llPhoneInput, etPhone, ivContacts, tvLabel,
         * rvRecent, and the first null one ends binding.
         */
        public static PhoneTop bind(View view) {
            // The field is llPhone, but the id looked up is llPhoneInput.
            LinearLayout llPhone = ViewFinder.findChildViewById(view, R.id.llPhoneInput);
            if (llPhone == null) {
                throw missing(view, R.id.llPhoneInput);
            }
            AppCompatEditText etPhone = ViewFinder.findChildViewById(view, R.id.etPhone);
            if (etPhone == null) {
                throw missing(view, R.id.etPhone);
            }
            AppCompatImageView ivContacts = ViewFinder.findChildViewById(view, R.id.ivContacts);
            if (ivContacts == null) {
                throw missing(view, R.id.ivContacts);
            }
            AppCompatTextView tvLabel = ViewFinder.findChildViewById(view, R.id.tvLabel);
            if (tvLabel == null) {
                throw missing(view, R.id.tvLabel);
            }
            RecyclerView rvRecent = ViewFinder.findChildViewById(view, R.id.rvRecent);
            if (rvRecent == null) {
                throw missing(view, R.id.rvRecent);
            }
            return new PhoneTop((LinearLayout) view, llPhone, etPhone, ivContacts, tvLabel, rvRecent);
        }
    }
}
