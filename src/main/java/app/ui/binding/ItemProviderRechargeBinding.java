/*
 * Wraps the rv_item_provider_recharge_layout layout in a holder with typed references to one
 * network tile: the logo, the border view, the corner tick image and a ConstraintLayout Group.
 * bind resolves the four children in order and throws for the first absent one before casting the
 * root. A ConstraintLayout Group applies its visibility to the views it references, so changing
 * grChecked's visibility changes those views together instead of one by one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One network tile of the top-up, data and card code screens: the logo, and the border with the
 * corner tick shown (grChecked) while the network is chosen. firstView and secondView are the
 * check group and the logo under the names the adapter uses.
 */
public final class ItemProviderRechargeBinding {
    public final ConstraintLayout root;
    public final ImageView imgProvider;
    public final View vBorder;
    public final ImageView ivStickCorner;
    public final Group grChecked;

    public ItemProviderRechargeBinding(ConstraintLayout root, ImageView imgProvider, View vBorder, ImageView ivStickCorner, Group grChecked) {
        this.root = root;
        this.imgProvider = imgProvider;
        this.vBorder = vBorder;
        this.ivStickCorner = ivStickCorner;
        this.grChecked = grChecked;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ItemProviderRechargeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemProviderRechargeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach; with attachToParent true the parent must be non-null for
        // the addView below.
        View view = inflater.inflate(R.layout.rv_item_provider_recharge_layout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static ItemProviderRechargeBinding bind(View view) {
        ImageView imgProvider = ViewFinder.findChildViewById(view, R.id.imgProvider);
        if (imgProvider == null) {
            throw missing(view, R.id.imgProvider);
        }
        // vBorder is looked up as a plain View, so any view class with this id is accepted.
        View vBorder = ViewFinder.findChildViewById(view, R.id.vBorder);
        if (vBorder == null) {
            throw missing(view, R.id.vBorder);
        }
        ImageView ivStickCorner = ViewFinder.findChildViewById(view, R.id.ivStickCorner);
        if (ivStickCorner == null) {
            throw missing(view, R.id.ivStickCorner);
        }
        // A Group is a helper rather than a drawn view, yet it carries an id and is found like any
        // other child.
        Group grChecked = ViewFinder.findChildViewById(view, R.id.grChecked);
        if (grChecked == null) {
            throw missing(view, R.id.grChecked);
        }
        // The root must be a ConstraintLayout, which a Group also needs as its parent.
        return new ItemProviderRechargeBinding((ConstraintLayout) view, imgProvider, vBorder, ivStickCorner, grChecked);
    }

    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** The check marks, under the name the adapter uses. */
    public Group getFirstView() {
        return grChecked;
    }

    /** The logo, under the name the adapter uses. */
    public ImageView getSecondView() {
        return imgProvider;
    }
}
