/*
 * Inflates or binds the layout of one progress step and gathers its icon, two texts and two
 * connector views into final fields. inflate delegates to bind after inflating. bind checks five
 * ids in a fixed order and either returns a complete binding or throws with the name of the first
 * absent view.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * One step of a support request's progress (item_status): the step's tick, its name, the time it
 * was reached, and the connector lines before (view) and after (view2) it.
 */
public final class ItemStatusBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView stepLinkedOne;

    public final AppCompatTextView timeStepOne;

    /**
     * Bound from R.id.view and kept as a plain View, as is view2 from R.id.view2.
     */
    public final View view;

    public final View view2;

    public final AppCompatTextView vlStepOne;

    public ItemStatusBinding(LinearLayout rootView, AppCompatImageView stepLinkedOne,
        AppCompatTextView timeStepOne, View view, View view2, AppCompatTextView vlStepOne) {
        this.rootView = rootView;
        this.stepLinkedOne = stepLinkedOne;
        this.timeStepOne = timeStepOne;
        this.view = view;
        this.view2 = view2;
        this.vlStepOne = vlStepOne;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists in this class, so callers must always pass parent and
     * attachToParent.
     */
    public static ItemStatusBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached with parent used for layout parameters. When attachToParent is true
        // the view is added afterwards, so parent cannot be null in that case.
        View root = inflater.inflate(R.layout.item_status, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static ItemStatusBinding bind(View root) {
        int id;
        // Every break leaves the block with id set to the failed lookup and sends control to the
        // throw below. Only full success reaches the return.
        missingId: {
            id = R.id.stepLinkedOne;
            AppCompatImageView stepLinkedOne = ViewFinder.findChildViewById(root, id);
            if (stepLinkedOne == null) {
                break missingId;
            }
            id = R.id.timeStepOne;
            AppCompatTextView timeStepOne = ViewFinder.findChildViewById(root, id);
            if (timeStepOne == null) {
                break missingId;
            }
            id = R.id.view;
            View view = ViewFinder.findChildViewById(root, id);
            if (view == null) {
                break missingId;
            }
            id = R.id.view2;
            View view2 = ViewFinder.findChildViewById(root, id);
            if (view2 == null) {
                break missingId;
            }
            id = R.id.vlStepOne;
            AppCompatTextView vlStepOne = ViewFinder.findChildViewById(root, id);
            if (vlStepOne == null) {
                break missingId;
            }
            // Requires the layout's root to be a LinearLayout, otherwise the cast throws a
            // ClassCastException.
            return new ItemStatusBinding((LinearLayout) root, stepLinkedOne, timeStepOne, view, view2, vlStepOne);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
