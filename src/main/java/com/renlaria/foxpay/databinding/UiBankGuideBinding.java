/*
 * Inflates or binds the bank guide layout and resolves ten views. The back icon and title go into
 * a nested ToolbarBinding and the rest into final fields. Most fields carry generic names
 * unrelated to the ids they come from, so the id each is found under is the reliable guide to
 * which view it holds. bind resolves the ids in order and throws a NullPointerException naming the
 * first one missing. inflate inflates detached, optionally attaches, then calls bind.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the guide shown before linking a bank or card: the bank's logo, the conditions
 * block with its four lines, the link to the full guide and the button that goes on.
 */
public final class UiBankGuideBinding {
    /**
     * Holds just two views, both looked up directly in the root by bind.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        /**
         * Bound from R.id.tvTitle although the field is named title.
         */
        public final AppCompatTextView title;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView title) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.title = title;
        }
    }

    public final LinearLayout rootView;

    /**
     * The toolbar pair, built in bind only after all ten lookups succeed.
     */
    public final ToolbarBinding extraView;

    /**
     * Holds the view found as R.id.imvLogoBank.
     */
    public final RoundedImageView avatarImage;

    /**
     * The LinearLayout found as R.id.llLinkCondition.
     */
    public final LinearLayout secondaryView;

    /**
     * buttonGroup, titleText, extraText and footerView hold the text views found as
     * R.id.vlGuideStep1 to R.id.vlGuideStep4, in that order. buttonGroup is a single text view
     * despite its name.
     */
    public final AppCompatTextView buttonGroup;

    public final AppCompatTextView titleText;

    public final AppCompatTextView extraText;

    public final AppCompatTextView footerView;

    /**
     * The AppCompatTextView found as R.id.btnTutorial, so it is typed as a text view, not a
     * button, even though its id reads like one.
     */
    public final AppCompatTextView ignoreText;

    /**
     * The AppCompatButton found as R.id.btnUnderstand.
     */
    public final AppCompatButton confirmButton;

    public UiBankGuideBinding(LinearLayout rootView, ToolbarBinding extraView, RoundedImageView avatarImage, LinearLayout secondaryView, AppCompatTextView buttonGroup, AppCompatTextView titleText, AppCompatTextView extraText, AppCompatTextView footerView, AppCompatTextView ignoreText, AppCompatButton confirmButton) {
        this.rootView = rootView;
        this.extraView = extraView;
        this.avatarImage = avatarImage;
        this.secondaryView = secondaryView;
        this.buttonGroup = buttonGroup;
        this.titleText = titleText;
        this.extraText = extraText;
        this.footerView = footerView;
        this.ignoreText = ignoreText;
        this.confirmButton = confirmButton;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static UiBankGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiBankGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent gives layout parameters only. When attachToParent is true the view is added
        // explicitly, so parent must not be null.
        View root = inflater.inflate(R.layout.ui_bank_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiBankGuideBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            AppCompatTextView title = ViewFinder.findChildViewById(root, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.imvLogoBank;
            RoundedImageView avatarImage = ViewFinder.findChildViewById(root, id);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.llLinkCondition;
            LinearLayout secondaryView = ViewFinder.findChildViewById(root, id);
            if (secondaryView == null) {
                break missingId;
            }
            // The four step lines are checked in numeric order, so with step 2 and step 4 both
            // missing the message names vlGuideStep2.
            id = R.id.vlGuideStep1;
            AppCompatTextView buttonGroup = ViewFinder.findChildViewById(root, id);
            if (buttonGroup == null) {
                break missingId;
            }
            id = R.id.vlGuideStep2;
            AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.vlGuideStep3;
            AppCompatTextView extraText = ViewFinder.findChildViewById(root, id);
            if (extraText == null) {
                break missingId;
            }
            id = R.id.vlGuideStep4;
            AppCompatTextView footerView = ViewFinder.findChildViewById(root, id);
            if (footerView == null) {
                break missingId;
            }
            id = R.id.btnTutorial;
            AppCompatTextView ignoreText = ViewFinder.findChildViewById(root, id);
            if (ignoreText == null) {
                break missingId;
            }
            id = R.id.btnUnderstand;
            AppCompatButton confirmButton = ViewFinder.findChildViewById(root, id);
            if (confirmButton == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the cast needs the layout's root to be a
            // LinearLayout.
            return new UiBankGuideBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, title), avatarImage, secondaryView, buttonGroup, titleText, extraText, footerView, ignoreText, confirmButton);
        }
        // id still holds the id of the failed lookup, so the message names the view that is
        // missing.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
