/*
 * Holds every view of layout_bill_info, a screen of toolbar, cards, a list, automatic payment
 * controls and a button. Both inflate overloads end in bind, which wraps the toolbar child in a
 * nested ToolbarBinding and then resolves nineteen more children in declaration order. It throws
 * NullPointerException for the first absent one and casts the root to ConstraintLayout. Three
 * getters give card3, card4 and swAutoPay the names other code reads them by, so those views can
 * be reached under either name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * Views of a saved bill: the toolbar, the bill lines, the unpaid bill card (cardBillDetail), the
 * paid card with the history link (paidLayout), the automatic payment row and the pay button.
 */
public final class LayoutBillInfoBinding {
    public final ConstraintLayout root;
    /**
     * The nested holder bound from the child with id toolbar.
     */
    public final ToolbarBinding toolbar;
    /**
     * Bound from id card1; nothing in this class names it further.
     */
    public final CardView card1;
    public final RecyclerView rvInfo;
    /**
     * The same view that getCardBillDetail returns.
     */
    public final CardView card3;
    public final TextView tvTitle;
    public final TextView tvBillName;
    public final AppCompatTextView tvBillDate;
    public final TextViewShowMoney tvBillMoney;
    /**
     * The same view that getPaidLayout returns.
     */
    public final CardView card4;
    public final TextView tvStage;
    /**
     * Paired with imgNextHistory; both are found independently, so either can be absent on its own
     * and fail binding.
     */
    public final AppCompatTextView tvHistory;
    public final AppCompatImageView imgNextHistory;
    /**
     * Bound from id llAutoPay.
     */
    public final LinearLayout llAutoPay;
    /**
     * Bound from id llRegisterAutoPay, a separate LinearLayout from llAutoPay.
     */
    public final LinearLayout llRegisterAutoPay;
    public final ImageView ivAutoPay;
    public final TextView txtAutoPay;
    /**
     * The same view that getAutoPaySwitch returns.
     */
    public final SwitchCompat swAutoPay;
    public final TextView tvStatusAutoPay;
    public final TextView tvActionAutoPay;
    public final Button btnOK;

    public LayoutBillInfoBinding(ConstraintLayout root, ToolbarBinding toolbar, CardView card1, RecyclerView rvInfo, CardView card3, TextView tvTitle, TextView tvBillName, AppCompatTextView tvBillDate, TextViewShowMoney tvBillMoney, CardView card4, TextView tvStage, AppCompatTextView tvHistory, AppCompatImageView imgNextHistory, LinearLayout llAutoPay, LinearLayout llRegisterAutoPay, ImageView ivAutoPay, TextView txtAutoPay, SwitchCompat swAutoPay, TextView tvStatusAutoPay, TextView tvActionAutoPay, Button btnOK) {
        this.root = root;
        this.toolbar = toolbar;
        this.card1 = card1;
        this.rvInfo = rvInfo;
        this.card3 = card3;
        this.tvTitle = tvTitle;
        this.tvBillName = tvBillName;
        this.tvBillDate = tvBillDate;
        this.tvBillMoney = tvBillMoney;
        this.card4 = card4;
        this.tvStage = tvStage;
        this.tvHistory = tvHistory;
        this.imgNextHistory = imgNextHistory;
        this.llAutoPay = llAutoPay;
        this.llRegisterAutoPay = llRegisterAutoPay;
        this.ivAutoPay = ivAutoPay;
        this.txtAutoPay = txtAutoPay;
        this.swAutoPay = swAutoPay;
        this.tvStatusAutoPay = tvStatusAutoPay;
        this.tvActionAutoPay = tvActionAutoPay;
        this.btnOK = btnOK;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static LayoutBillInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LayoutBillInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so that bind gets the layout root rather than parent. Adding to
        // parent afterwards needs a non-null parent.
        View view = inflater.inflate(R.layout.layout_bill_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static LayoutBillInfoBinding bind(View view) {
        // The toolbar is fetched as a plain View, since its type only matters to
        // ToolbarBinding.bind.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // ToolbarBinding.bind may throw on its own lookups before any later id in this method is
        // checked.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // From here on, each lookup is checked in field order, and only the first absent id is
        // reported.
        CardView card1 = ViewFinder.findChildViewById(view, R.id.card1);
        if (card1 == null) {
            throw missing(view, R.id.card1);
        }
        RecyclerView rvInfo = ViewFinder.findChildViewById(view, R.id.rvInfo);
        if (rvInfo == null) {
            throw missing(view, R.id.rvInfo);
        }
        CardView card3 = ViewFinder.findChildViewById(view, R.id.card3);
        if (card3 == null) {
            throw missing(view, R.id.card3);
        }
        TextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw missing(view, R.id.tvTitle);
        }
        TextView tvBillName = ViewFinder.findChildViewById(view, R.id.tvBillName);
        if (tvBillName == null) {
            throw missing(view, R.id.tvBillName);
        }
        AppCompatTextView tvBillDate = ViewFinder.findChildViewById(view, R.id.tvBillDate);
        if (tvBillDate == null) {
            throw missing(view, R.id.tvBillDate);
        }
        // Typed as the app's TextViewShowMoney.
        TextViewShowMoney tvBillMoney = ViewFinder.findChildViewById(view, R.id.tvBillMoney);
        if (tvBillMoney == null) {
            throw missing(view, R.id.tvBillMoney);
        }
        CardView card4 = ViewFinder.findChildViewById(view, R.id.card4);
        if (card4 == null) {
            throw missing(view, R.id.card4);
        }
        TextView tvStage = ViewFinder.findChildViewById(view, R.id.tvStage);
        if (tvStage == null) {
            throw missing(view, R.id.tvStage);
        }
        AppCompatTextView tvHistory = ViewFinder.findChildViewById(view, R.id.tvHistory);
        if (tvHistory == null) {
            throw missing(view, R.id.tvHistory);
        }
        AppCompatImageView imgNextHistory = ViewFinder.findChildViewById(view, R.id.imgNextHistory);
        if (imgNextHistory == null) {
            throw missing(view, R.id.imgNextHistory);
        }
        // The automatic payment views follow as a group: llAutoPay, llRegisterAutoPay, ivAutoPay,
        // txtAutoPay, swAutoPay, tvStatusAutoPay, tvActionAutoPay. A layout without that group
        // fails at llAutoPay.
        LinearLayout llAutoPay = ViewFinder.findChildViewById(view, R.id.llAutoPay);
        if (llAutoPay == null) {
            throw missing(view, R.id.llAutoPay);
        }
        LinearLayout llRegisterAutoPay = ViewFinder.findChildViewById(view, R.id.llRegisterAutoPay);
        if (llRegisterAutoPay == null) {
            throw missing(view, R.id.llRegisterAutoPay);
        }
        ImageView ivAutoPay = ViewFinder.findChildViewById(view, R.id.ivAutoPay);
        if (ivAutoPay == null) {
            throw missing(view, R.id.ivAutoPay);
        }
        TextView txtAutoPay = ViewFinder.findChildViewById(view, R.id.txtAutoPay);
        if (txtAutoPay == null) {
            throw missing(view, R.id.txtAutoPay);
        }
        // Typed as SwitchCompat, so the view with id swAutoPay must be that class or a subclass
        // for the field to hold it without a ClassCastException.
        SwitchCompat swAutoPay = ViewFinder.findChildViewById(view, R.id.swAutoPay);
        if (swAutoPay == null) {
            throw missing(view, R.id.swAutoPay);
        }
        TextView tvStatusAutoPay = ViewFinder.findChildViewById(view, R.id.tvStatusAutoPay);
        if (tvStatusAutoPay == null) {
            throw missing(view, R.id.tvStatusAutoPay);
        }
        TextView tvActionAutoPay = ViewFinder.findChildViewById(view, R.id.tvActionAutoPay);
        if (tvActionAutoPay == null) {
            throw missing(view, R.id.tvActionAutoPay);
        }
        // The last lookup, so a layout without btnOK passes every other check before failing here.
        Button btnOK = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (btnOK == null) {
            throw missing(view, R.id.btnOK);
        }
        // Throws ClassCastException if the root is not a ConstraintLayout. The twenty-one
        // arguments must follow the constructor order; several neighbours share a type (three
        // CardViews, several TextViews), so a swap would still compile.
        return new LayoutBillInfoBinding((ConstraintLayout) view, toolbar, card1, rvInfo, card3, tvTitle, tvBillName, tvBillDate, tvBillMoney, card4, tvStage, tvHistory, imgNextHistory, llAutoPay, llRegisterAutoPay, ivAutoPay, txtAutoPay, swAutoPay, tvStatusAutoPay, tvActionAutoPay, btnOK);
    }

    /**
     * Builds the exception without throwing it; bind throws what this returns. An id unknown to
     * the resources makes getResourceName throw Resources.NotFoundException instead.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** The unpaid bill card. */
    public CardView getCardBillDetail() {
        // Returns card3, so the same CardView can be reached under either name.
        return card3;
    }

    /** The card shown for a paid bill. */
    public CardView getPaidLayout() {
        // Returns card4, so the same CardView can be reached under either name.
        return card4;
    }

    /** The automatic payment switch, under the name the result handler uses. */
    public SwitchCompat getAutoPaySwitch() {
        // Returns swAutoPay, the same SwitchCompat that the field holds.
        return swAutoPay;
    }
}
