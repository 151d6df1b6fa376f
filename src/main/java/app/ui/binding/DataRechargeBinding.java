/*
 * Gathers the views of layout fragment_data_recharge. inflate creates the tree, and bind looks up
 * the top-level children. For the lnTop block, bind hands that view to PhoneTop.bind, which looks
 * up the phone entry views inside it rather than under the fragment root. Every null lookup throws
 * at once through missing, so a returned binding holds no null view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.CustomViewPager;
import views.ViewFinder;

/**
 * Views of the data packages tab: the phone number with its contact picker, name label and
 * network list, the package kinds as tabs over their pager, and the continue button.
 */
public final class DataRechargeBinding {
    /**
     * bind casts the inflated view to ConstraintLayout, so the layout must start with one.
     */
    public final ConstraintLayout root;
    public final PhoneTop lnTop;
    public final AppCompatTextView txtData;
    public final TabLayout tabPhoneCard;
    public final CustomViewPager vpPhoneCard;
    public final Button btContinue;

    public DataRechargeBinding(ConstraintLayout root, PhoneTop lnTop, AppCompatTextView txtData, TabLayout tabPhoneCard, CustomViewPager vpPhoneCard, Button btContinue) {
        this.root = root;
        this.lnTop = lnTop;
        this.txtData = txtData;
        this.tabPhoneCard = tabPhoneCard;
        this.vpPhoneCard = vpPhoneCard;
        this.btContinue = btContinue;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Convenience form with no parent, so the returned root is detached and has no parent-derived
     * layout params.
     */
    public static DataRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DataRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent lends layout params only; attaching is done by addView when asked, and that needs
        // a non-null parent.
        View view = inflater.inflate(R.layout.fragment_data_recharge, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static DataRechargeBinding bind(View view) {
        // lnTop is fetched as a plain View because its children are bound separately by
        // PhoneTop.bind, which searches under lnTopView.
        View lnTopView = ViewFinder.findChildViewById(view, R.id.lnTop);
        if (lnTopView == null) {
            throw missing(view, R.id.lnTop);
        }
        PhoneTop lnTop = PhoneTop.bind(lnTopView);
        AppCompatTextView txtData = ViewFinder.findChildViewById(view, R.id.txt_data);
        if (txtData == null) {
            throw missing(view, R.id.txt_data);
        }
        TabLayout tabPhoneCard = ViewFinder.findChildViewById(view, R.id.tabPhoneCard);
        if (tabPhoneCard == null) {
            throw missing(view, R.id.tabPhoneCard);
        }
        CustomViewPager vpPhoneCard = ViewFinder.findChildViewById(view, R.id.vpPhoneCard);
        if (vpPhoneCard == null) {
            throw missing(view, R.id.vpPhoneCard);
        }
        Button btContinue = ViewFinder.findChildViewById(view, R.id.btContinue);
        if (btContinue == null) {
            throw missing(view, R.id.btContinue);
        }
        return new DataRechargeBinding((ConstraintLayout) view, lnTop, txtData, tabPhoneCard, vpPhoneCard, btContinue);
    }

    /**
     * Returns the exception instead of throwing it, so each call site writes throw and the
     * compiler sees that branch end; the message adds the id's resource name, read from view's
     * resources.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** Views of the lnTop block. */
    public static final class PhoneTop {
        /**
         * The lnTop view itself, cast to LinearLayout in bind.
         */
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

        public static PhoneTop bind(View view) {
            // The field llPhone is filled from id llPhoneInput; the names differ, so search by the
            // id when editing the layout.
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
            // Reached only when all five children exist; each missing one throws through the outer
            // class's missing helper, using this block's view for the resources.
            return new PhoneTop((LinearLayout) view, llPhone, etPhone, ivContacts, tvLabel, rvRecent);
        }
    }
}
