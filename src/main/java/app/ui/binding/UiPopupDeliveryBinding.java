/*
 * Binds the delivery popup into one holder of eleven views. inflate builds ui_popup_delivery, and
 * bind finds them in field order: the check box, a constraint Group, the close icon, four images,
 * a Lottie animation, the text and a plain view. The root must be a ConstraintLayout. Any id not
 * found stops binding with a NullPointerException naming it, so a changed layout fails on its
 * first bind rather than later on use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.airbnb.lottie.LottieAnimationView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout ui_popup_delivery, found by id.
 */
public final class UiPopupDeliveryBinding {
    public final ConstraintLayout root;
    public final AppCompatCheckBox cbNoPopup;
    /**
     * A ConstraintLayout Group does not draw anything itself. It refers to other views in the same
     * ConstraintLayout, and setting its visibility sets theirs too.
     */
    public final Group grDelivery;
    public final AppCompatImageView imvClosePopup;
    public final AppCompatImageView imvDelivery;
    public final AppCompatImageView imvDeliveryFoxpay;
    public final AppCompatImageView imvFox;
    public final AppCompatImageView imvFrameDelivery;
    /**
     * Named like the image fields, but the type is LottieAnimationView. The view under imvLucky
     * must be of that type, and animation calls are made on it.
     */
    public final LottieAnimationView imvLucky;
    public final AppCompatTextView txtDelivery;
    /**
     * The field is named view, is found under R.id.view, and is kept as a plain View, so only View
     * methods apply without a cast.
     */
    public final View view;

    public UiPopupDeliveryBinding(ConstraintLayout root, AppCompatCheckBox cbNoPopup, Group grDelivery, AppCompatImageView imvClosePopup, AppCompatImageView imvDelivery, AppCompatImageView imvDeliveryFoxpay, AppCompatImageView imvFox, AppCompatImageView imvFrameDelivery, LottieAnimationView imvLucky, AppCompatTextView txtDelivery, View view) {
        this.root = root;
        this.cbNoPopup = cbNoPopup;
        this.grDelivery = grDelivery;
        this.imvClosePopup = imvClosePopup;
        this.imvDelivery = imvDelivery;
        this.imvDeliveryFoxpay = imvDeliveryFoxpay;
        this.imvFox = imvFox;
        this.imvFrameDelivery = imvFrameDelivery;
        this.imvLucky = imvLucky;
        this.txtDelivery = txtDelivery;
        this.view = view;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static UiPopupDeliveryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPopupDeliveryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout's ConstraintLayout root.
        // attachToParent set to true then needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.ui_popup_delivery, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated ui_popup_delivery; a missing view fails with its id's name. */
    public static UiPopupDeliveryBinding bind(View view) {
        AppCompatCheckBox cbNoPopup = ViewFinder.findChildViewById(view, R.id.cbNoPopup);
        if (cbNoPopup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cbNoPopup));
        }
        Group grDelivery = ViewFinder.findChildViewById(view, R.id.grDelivery);
        if (grDelivery == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.grDelivery));
        }
        AppCompatImageView imvClosePopup = ViewFinder.findChildViewById(view, R.id.imvClosePopup);
        if (imvClosePopup == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvClosePopup));
        }
        AppCompatImageView imvDelivery = ViewFinder.findChildViewById(view, R.id.imvDelivery);
        if (imvDelivery == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvDelivery));
        }
        AppCompatImageView imvDeliveryFoxpay = ViewFinder.findChildViewById(view, R.id.imvDeliveryFoxpay);
        if (imvDeliveryFoxpay == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvDeliveryFoxpay));
        }
        AppCompatImageView imvFox = ViewFinder.findChildViewById(view, R.id.imvFox);
        if (imvFox == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvFox));
        }
        AppCompatImageView imvFrameDelivery = ViewFinder.findChildViewById(view, R.id.imvFrameDelivery);
        if (imvFrameDelivery == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvFrameDelivery));
        }
        LottieAnimationView imvLucky = ViewFinder.findChildViewById(view, R.id.imvLucky);
        if (imvLucky == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvLucky));
        }
        // The id is txt_delivery, with an underscore, unlike the camelCase field and the other
        // ids. Renaming the layout id needs this lookup changed too.
        AppCompatTextView txtDelivery = ViewFinder.findChildViewById(view, R.id.txt_delivery);
        if (txtDelivery == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.txt_delivery));
        }
        // Held in a local named viewDivider because the name view is taken by the root parameter.
        // It ends up in the view field.
        View viewDivider = ViewFinder.findChildViewById(view, R.id.view);
        if (viewDivider == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.view));
        }
        // The root is cast to ConstraintLayout only after all ten lookups succeed. Another root
        // type throws ClassCastException here.
        return new UiPopupDeliveryBinding((ConstraintLayout) view, cbNoPopup, grDelivery, imvClosePopup, imvDelivery, imvDeliveryFoxpay, imvFox, imvFrameDelivery, imvLucky, txtDelivery, viewDivider);
    }
}
