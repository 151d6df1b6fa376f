/*
 * Wraps the inflated ui_referral_code_fragment tree in one object whose final fields hold its
 * eleven views, so screen code reaches them without repeated id lookups. inflate builds the tree
 * from the layout and passes it to bind. bind resolves each child id in a fixed order and either
 * returns a fully populated instance or throws. Because the fields are final, a binding stays tied
 * to the one tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the referral code page (ui_referral_code_fragment): the user's own referral
 * link and code with copy, share and QR buttons, and the field to enter the code of whoever
 * referred them.
 */
public final class ChooseBankLinkBinding {
    /**
     * The top of the inflated tree, returned by getRoot; bind casts the view it receives to
     * LinearLayout, so the layout's outermost element must be one.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvBgBanner;

    public final LinearLayout layoutReferralInfo;

    public final AppCompatTextView btReferral;

    public final AppCompatTextView btLinkReferral;

    public final AppCompatTextView txtShare;

    public final AppCompatImageView icShare;

    public final CardView cardView1;

    public final AppCompatImageView imvQr;

    public final AppCompatEditText edtInputReference;

    public final AppCompatButton btnInputAccept;

    /**
     * Stores the references as given with no null checks; bind is the path that guarantees every
     * one is non-null, so call this directly only with views already resolved.
     */
    public ChooseBankLinkBinding(LinearLayout rootView, AppCompatImageView imvBgBanner, LinearLayout layoutReferralInfo, AppCompatTextView btReferral, AppCompatTextView btLinkReferral, AppCompatTextView txtShare, AppCompatImageView icShare, CardView cardView1, AppCompatImageView imvQr, AppCompatEditText edtInputReference, AppCompatButton btnInputAccept) {
        this.rootView = rootView;
        this.imvBgBanner = imvBgBanner;
        this.layoutReferralInfo = layoutReferralInfo;
        this.btReferral = btReferral;
        this.btLinkReferral = btLinkReferral;
        this.txtShare = txtShare;
        this.icShare = icShare;
        this.cardView1 = cardView1;
        this.imvQr = imvQr;
        this.edtInputReference = edtInputReference;
        this.btnInputAccept = btnInputAccept;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until whoever
     * adds it supplies them.
     */
    public static ChooseBankLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ChooseBankLinkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and adding afterwards lets the parent supply layout
        // params while still handing back the layout's own root rather than the parent; when
        // attachToParent is true, parent must not be null or addView throws.
        View root = inflater.inflate(R.layout.ui_referral_code_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static ChooseBankLinkBinding bind(View root) {
        // id always holds the id of the lookup in progress, so when a break leaves the block it
        // names exactly the view that came back null.
        int id;
        missingId: {
            id = R.id.imvBgBanner;
            AppCompatImageView imvBgBanner = ViewFinder.findChildViewById(root, id);
            if (imvBgBanner == null) {
                break missingId;
            }
            id = R.id.layoutReferralInfo;
            LinearLayout layoutReferralInfo = ViewFinder.findChildViewById(root, id);
            if (layoutReferralInfo == null) {
                break missingId;
            }
            id = R.id.btReferral;
            AppCompatTextView btReferral = ViewFinder.findChildViewById(root, id);
            if (btReferral == null) {
                break missingId;
            }
            id = R.id.btLinkReferral;
            AppCompatTextView btLinkReferral = ViewFinder.findChildViewById(root, id);
            if (btLinkReferral == null) {
                break missingId;
            }
            id = R.id.txtShare;
            AppCompatTextView txtShare = ViewFinder.findChildViewById(root, id);
            if (txtShare == null) {
                break missingId;
            }
            id = R.id.icShare;
            AppCompatImageView icShare = ViewFinder.findChildViewById(root, id);
            if (icShare == null) {
                break missingId;
            }
            id = R.id.cardView1;
            CardView cardView1 = ViewFinder.findChildViewById(root, id);
            if (cardView1 == null) {
                break missingId;
            }
            id = R.id.imvQr;
            AppCompatImageView imvQr = ViewFinder.findChildViewById(root, id);
            if (imvQr == null) {
                break missingId;
            }
            id = R.id.edtInputReference;
            AppCompatEditText edtInputReference = ViewFinder.findChildViewById(root, id);
            if (edtInputReference == null) {
                break missingId;
            }
            id = R.id.btnInputAccept;
            AppCompatButton btnInputAccept = ViewFinder.findChildViewById(root, id);
            if (btnInputAccept == null) {
                break missingId;
            }
            // Reached only after all ten lookups succeed; the cast throws ClassCastException if
            // root is not a LinearLayout.
            return new ChooseBankLinkBinding((LinearLayout) root, imvBgBanner, layoutReferralInfo, btReferral, btLinkReferral, txtShare, icShare, cardView1, imvQr, edtInputReference, btnInputAccept);
        }
        // Only a break gets here; for example, if imvBgBanner and imvQr were both absent, the
        // first check breaks with id still set to imvBgBanner's, so only that name is reported.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
