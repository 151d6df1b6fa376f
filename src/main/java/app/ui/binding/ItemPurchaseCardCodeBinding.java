/*
 * Wraps the item_purchase_card_code layout in a holder with typed references to the sixteen child
 * views of one bought card. They form a header (network logo, name, value and delete icon), a
 * details part (serial, expiry and the scratch prompt), the code row with its copy icon, the
 * button row, and the dotted separator. All construction goes through bind, which resolves the
 * children in field order and throws for the first absent one, so a holder is never built with a
 * null reference. grCardCode and grButtonCard are LinearLayout containers, not ConstraintLayout
 * Group helpers, so they follow ordinary ViewGroup rules.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * One bought card code: network and value, serial and expiry, the code (shown once scratched)
 * with its copy, top-up and share actions, and the separator to the next card.
 */
public final class ItemPurchaseCardCodeBinding {
    public final LinearLayout root;
    public final LinearLayout llCardTop;
    public final AppCompatImageView ivNetwork;
    public final LinearLayout llCardName;
    public final AppCompatTextView tvNameNetwork;
    /**
     * Typed as TextViewShowMoney, so the smDenomination view in the layout must be that class for
     * the reference to be usable as one.
     */
    public final TextViewShowMoney smDenomination;
    public final AppCompatImageView ivDeleteCard;
    public final AppCompatTextView tvSerialCard;
    public final AppCompatTextView tvExpiryDate;
    public final AppCompatTextView tvTapToScratch;
    public final LinearLayout grCardCode;
    public final AppCompatTextView tvCardCode;
    public final AppCompatImageView ivCopyCardCode;
    public final LinearLayout grButtonCard;
    public final Button btRechargeNow;
    public final Button btShareCard;
    /**
     * Typed as a plain View, so any view class with id viDotLine is accepted.
     */
    public final View viDotLine;

    public ItemPurchaseCardCodeBinding(LinearLayout root, LinearLayout llCardTop, AppCompatImageView ivNetwork, LinearLayout llCardName, AppCompatTextView tvNameNetwork, TextViewShowMoney smDenomination, AppCompatImageView ivDeleteCard, AppCompatTextView tvSerialCard, AppCompatTextView tvExpiryDate, AppCompatTextView tvTapToScratch, LinearLayout grCardCode, AppCompatTextView tvCardCode, AppCompatImageView ivCopyCardCode, LinearLayout grButtonCard, Button btRechargeNow, Button btShareCard, View viDotLine) {
        this.root = root;
        this.llCardTop = llCardTop;
        this.ivNetwork = ivNetwork;
        this.llCardName = llCardName;
        this.tvNameNetwork = tvNameNetwork;
        this.smDenomination = smDenomination;
        this.ivDeleteCard = ivDeleteCard;
        this.tvSerialCard = tvSerialCard;
        this.tvExpiryDate = tvExpiryDate;
        this.tvTapToScratch = tvTapToScratch;
        this.grCardCode = grCardCode;
        this.tvCardCode = tvCardCode;
        this.ivCopyCardCode = ivCopyCardCode;
        this.grButtonCard = grButtonCard;
        this.btRechargeNow = btRechargeNow;
        this.btShareCard = btShareCard;
        this.viDotLine = viDotLine;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemPurchaseCardCodeBinding inflate(LayoutInflater inflater) {
        // Gives a detached card view: no parent LayoutParams and nothing attached.
        return inflate(inflater, null, false);
    }

    public static ItemPurchaseCardCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams; attaching is left to the addView below, so parent
        // must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.item_purchase_card_code, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemPurchaseCardCodeBinding bind(View view) {
        // The checks run in the same order as the constructor's parameters, so when several ids
        // are absent the earliest one is reported, with llCardTop first and viDotLine last.
        LinearLayout llCardTop = ViewFinder.findChildViewById(view, R.id.llCardTop);
        if (llCardTop == null) {
            throw missing(view, R.id.llCardTop);
        }
        AppCompatImageView ivNetwork = ViewFinder.findChildViewById(view, R.id.ivNetwork);
        if (ivNetwork == null) {
            throw missing(view, R.id.ivNetwork);
        }
        LinearLayout llCardName = ViewFinder.findChildViewById(view, R.id.llCardName);
        if (llCardName == null) {
            throw missing(view, R.id.llCardName);
        }
        AppCompatTextView tvNameNetwork = ViewFinder.findChildViewById(view, R.id.tvNameNetwork);
        if (tvNameNetwork == null) {
            throw missing(view, R.id.tvNameNetwork);
        }
        // The null check only catches an absent id, not a view of some other class at that id.
        TextViewShowMoney smDenomination = ViewFinder.findChildViewById(view, R.id.smDenomination);
        if (smDenomination == null) {
            throw missing(view, R.id.smDenomination);
        }
        AppCompatImageView ivDeleteCard = ViewFinder.findChildViewById(view, R.id.ivDeleteCard);
        if (ivDeleteCard == null) {
            throw missing(view, R.id.ivDeleteCard);
        }
        AppCompatTextView tvSerialCard = ViewFinder.findChildViewById(view, R.id.tvSerialCard);
        if (tvSerialCard == null) {
            throw missing(view, R.id.tvSerialCard);
        }
        AppCompatTextView tvExpiryDate = ViewFinder.findChildViewById(view, R.id.tvExpiryDate);
        if (tvExpiryDate == null) {
            throw missing(view, R.id.tvExpiryDate);
        }
        AppCompatTextView tvTapToScratch = ViewFinder.findChildViewById(view, R.id.tvTapToScratch);
        if (tvTapToScratch == null) {
            throw missing(view, R.id.tvTapToScratch);
        }
        LinearLayout grCardCode = ViewFinder.findChildViewById(view, R.id.grCardCode);
        if (grCardCode == null) {
            throw missing(view, R.id.grCardCode);
        }
        AppCompatTextView tvCardCode = ViewFinder.findChildViewById(view, R.id.tvCardCode);
        if (tvCardCode == null) {
            throw missing(view, R.id.tvCardCode);
        }
        AppCompatImageView ivCopyCardCode = ViewFinder.findChildViewById(view, R.id.ivCopyCardCode);
        if (ivCopyCardCode == null) {
            throw missing(view, R.id.ivCopyCardCode);
        }
        LinearLayout grButtonCard = ViewFinder.findChildViewById(view, R.id.grButtonCard);
        if (grButtonCard == null) {
            throw missing(view, R.id.grButtonCard);
        }
        // These buttons are android.widget.Button rather than AppCompat classes, unlike the image
        // and text views.
        Button btRechargeNow = ViewFinder.findChildViewById(view, R.id.btRechargeNow);
        if (btRechargeNow == null) {
            throw missing(view, R.id.btRechargeNow);
        }
        Button btShareCard = ViewFinder.findChildViewById(view, R.id.btShareCard);
        if (btShareCard == null) {
            throw missing(view, R.id.btShareCard);
        }
        View viDotLine = ViewFinder.findChildViewById(view, R.id.viDotLine);
        if (viDotLine == null) {
            throw missing(view, R.id.viDotLine);
        }
        // The root cast comes after all sixteen lookups, so a missing child is reported before a
        // wrong root type; the cast throws ClassCastException if the layout's root is not a
        // LinearLayout.
        return new ItemPurchaseCardCodeBinding((LinearLayout) view, llCardTop, ivNetwork, llCardName, tvNameNetwork, smDenomination, ivDeleteCard, tvSerialCard, tvExpiryDate, tvTapToScratch, grCardCode, tvCardCode, ivCopyCardCode, grButtonCard, btRechargeNow, btShareCard, viDotLine);
    }

    /**
     * Builds the exception instead of throwing it, so each check reads throw missing(...) and the
     * compiler knows control stops there; getResourceName gives the id's package:type/name form
     * for the message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
