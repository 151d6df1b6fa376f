/*
 * Gives the card linking form typed fields for the twenty views of ui_link_international_card, and
 * wraps the back icon and title in a nested toolbar binding. Both inflate methods end in bind,
 * which checks each id in a fixed order and either builds the full binding or throws, naming the
 * first id it could not find. Both the expiry-date block and the issue-date and CVV block are
 * always bound. Which of them the user sees is therefore left to the code that uses this binding.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the card form for linking an ATM or international card: the number, the holder's
 * name, then either the expiry date (cardView5) or the issue date and CVV (cardView1), each
 * field with a clear icon and, where the card shows it, a where-to-find-it icon.
 */
public final class UiLinkInternationalCardBinding {
    /**
     * Holds the back icon and title; bind finds both from the screen root, not from a toolbar
     * container.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * Cast from the inflated root in bind; getRoot hands it out as the screen's view.
     */
    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    /**
     * Typed as RoundedImageView from the makeramen library, so only that class, not
     * AppCompatImageView, can be bound under this id.
     */
    public final RoundedImageView imvLogo;

    public final AppCompatEditText edtCard;

    public final AppCompatImageView imvClearCard;

    public final AppCompatEditText edtName;

    public final AppCompatImageView imvClearName;

    public final AppCompatImageView imvTutorialName;

    /**
     * bind requires this block to exist even when the form shows only cardView1, so removing
     * either block from the layout makes bind throw.
     */
    public final LinearLayout cardView5;

    public final AppCompatEditText edtDate;

    public final AppCompatImageView imvClearDate;

    public final AppCompatImageView imvTutorialDate;

    public final LinearLayout cardView1;

    public final AppCompatEditText edtEffect;

    public final AppCompatImageView imvClearEffect;

    public final AppCompatImageView imvTutorialEffect;

    public final AppCompatEditText edtCVV;

    public final AppCompatImageView imvClearCVV;

    public final AppCompatImageView imvTutorialCVV;

    public final AppCompatButton btnContinue;

    /**
     * Many adjacent parameters share a type, so swapping two of them still compiles and silently
     * binds the wrong view; the order in bind's final call has to match this list exactly.
     */
    public UiLinkInternationalCardBinding(LinearLayout rootView, ToolbarBinding toolbar, RoundedImageView imvLogo, AppCompatEditText edtCard, AppCompatImageView imvClearCard, AppCompatEditText edtName, AppCompatImageView imvClearName, AppCompatImageView imvTutorialName, LinearLayout cardView5, AppCompatEditText edtDate, AppCompatImageView imvClearDate, AppCompatImageView imvTutorialDate, LinearLayout cardView1, AppCompatEditText edtEffect, AppCompatImageView imvClearEffect, AppCompatImageView imvTutorialEffect, AppCompatEditText edtCVV, AppCompatImageView imvClearCVV, AppCompatImageView imvTutorialCVV, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imvLogo = imvLogo;
        this.edtCard = edtCard;
        this.imvClearCard = imvClearCard;
        this.edtName = edtName;
        this.imvClearName = imvClearName;
        this.imvTutorialName = imvTutorialName;
        this.cardView5 = cardView5;
        this.edtDate = edtDate;
        this.imvClearDate = imvClearDate;
        this.imvTutorialDate = imvTutorialDate;
        this.cardView1 = cardView1;
        this.edtEffect = edtEffect;
        this.imvClearEffect = imvClearEffect;
        this.imvTutorialEffect = imvTutorialEffect;
        this.edtCVV = edtCVV;
        this.imvClearCVV = imvClearCVV;
        this.imvTutorialCVV = imvTutorialCVV;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the caller adds getRoot() to a container itself.
     */
    public static UiLinkInternationalCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater so the layout's own root is returned, and then attaches it only
     * when asked. When a parent is given it still supplies layout params. parent must be non-null
     * when attachToParent is true.
     */
    public static UiLinkInternationalCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_link_international_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkInternationalCardBinding bind(View root) {
        // Reassigned before each lookup, so after a break it holds the id that failed.
        int id;
        // Leaving this labeled block by break skips the return; the throw after it runs only when
        // a lookup returned null.
        missingId: {
            // Only the first absent view is reported. For example, if both edtName and edtCVV are
            // absent, the message names edtName, because edtName is looked up first.
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.imvLogo;
            RoundedImageView imvLogo = ViewFinder.findChildViewById(root, id);
            if (imvLogo == null) {
                break missingId;
            }
            id = R.id.edtCard;
            AppCompatEditText edtCard = ViewFinder.findChildViewById(root, id);
            if (edtCard == null) {
                break missingId;
            }
            id = R.id.imvClearCard;
            AppCompatImageView imvClearCard = ViewFinder.findChildViewById(root, id);
            if (imvClearCard == null) {
                break missingId;
            }
            id = R.id.edtName;
            AppCompatEditText edtName = ViewFinder.findChildViewById(root, id);
            if (edtName == null) {
                break missingId;
            }
            id = R.id.imvClearName;
            AppCompatImageView imvClearName = ViewFinder.findChildViewById(root, id);
            if (imvClearName == null) {
                break missingId;
            }
            id = R.id.imvTutorialName;
            AppCompatImageView imvTutorialName = ViewFinder.findChildViewById(root, id);
            if (imvTutorialName == null) {
                break missingId;
            }
            // The expiry block and the issue-date and CVV block below are checked one after the
            // other, so both must be in the layout before bind can return.
            id = R.id.cardView5;
            LinearLayout cardView5 = ViewFinder.findChildViewById(root, id);
            if (cardView5 == null) {
                break missingId;
            }
            id = R.id.edtDate;
            AppCompatEditText edtDate = ViewFinder.findChildViewById(root, id);
            if (edtDate == null) {
                break missingId;
            }
            id = R.id.imvClearDate;
            AppCompatImageView imvClearDate = ViewFinder.findChildViewById(root, id);
            if (imvClearDate == null) {
                break missingId;
            }
            id = R.id.imvTutorialDate;
            AppCompatImageView imvTutorialDate = ViewFinder.findChildViewById(root, id);
            if (imvTutorialDate == null) {
                break missingId;
            }
            id = R.id.cardView1;
            LinearLayout cardView1 = ViewFinder.findChildViewById(root, id);
            if (cardView1 == null) {
                break missingId;
            }
            id = R.id.edtEffect;
            AppCompatEditText edtEffect = ViewFinder.findChildViewById(root, id);
            if (edtEffect == null) {
                break missingId;
            }
            id = R.id.imvClearEffect;
            AppCompatImageView imvClearEffect = ViewFinder.findChildViewById(root, id);
            if (imvClearEffect == null) {
                break missingId;
            }
            id = R.id.imvTutorialEffect;
            AppCompatImageView imvTutorialEffect = ViewFinder.findChildViewById(root, id);
            if (imvTutorialEffect == null) {
                break missingId;
            }
            id = R.id.edtCVV;
            AppCompatEditText edtCVV = ViewFinder.findChildViewById(root, id);
            if (edtCVV == null) {
                break missingId;
            }
            id = R.id.imvClearCVV;
            AppCompatImageView imvClearCVV = ViewFinder.findChildViewById(root, id);
            if (imvClearCVV == null) {
                break missingId;
            }
            id = R.id.imvTutorialCVV;
            AppCompatImageView imvTutorialCVV = ViewFinder.findChildViewById(root, id);
            if (imvTutorialCVV == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so another root type throws ClassCastException
            // here. The toolbar pair is wrapped only now that both of its views are known.
            return new UiLinkInternationalCardBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, tvTitle), imvLogo, edtCard, imvClearCard, edtName, imvClearName, imvTutorialName, cardView5, edtDate, imvClearDate, imvTutorialDate, cardView1, edtEffect, imvClearEffect, imvTutorialEffect, edtCVV, imvClearCVV, imvTutorialCVV, btnContinue);
        }
        // getResourceName turns the failed id into its package:type/entry name, so the message
        // points at the view in the layout.
        String missingId = root.getResources().getResourceName(id);
        // Unchecked, so inflating callers need no try block; a layout lacking any of these ids
        // fails on its first bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
