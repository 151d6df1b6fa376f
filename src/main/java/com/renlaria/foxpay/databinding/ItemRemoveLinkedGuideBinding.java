/*
 * Inflates or binds the layout of one step in the unlink guide and exposes its two connector lines
 * and three text views as final fields. inflate inflates the layout and hands the view to bind.
 * bind resolves each child in order and throws a NullPointerException naming the first id it could
 * not find. The constructor is public, so a binding can also be assembled from views obtained
 * elsewhere, with no check at all.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of one unlink step: the connector lines above and below the step circle, the step
 * number, the "step n" label and the step's text.
 */
public final class ItemRemoveLinkedGuideBinding {
    public final ConstraintLayout rootView;

    /**
     * Both connector lines are typed as plain View, as they are looked up in bind, so anything
     * beyond View's methods needs a cast.
     */
    public final View lineItemBottom;

    public final View lineItemTop;

    public final AppCompatTextView vlCircleStep;

    public final AppCompatTextView vlItemStep;

    public final AppCompatTextView vlItemStepDetail;

    public ItemRemoveLinkedGuideBinding(ConstraintLayout rootView, View lineItemBottom, View lineItemTop, AppCompatTextView vlCircleStep, AppCompatTextView vlItemStep, AppCompatTextView vlItemStepDetail) {
        this.rootView = rootView;
        this.lineItemBottom = lineItemBottom;
        this.lineItemTop = lineItemTop;
        this.vlCircleStep = vlCircleStep;
        this.vlItemStep = vlItemStep;
        this.vlItemStepDetail = vlItemStepDetail;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching, for callers that add the view themselves.
     */
    public static ItemRemoveLinkedGuideBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRemoveLinkedGuideBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is honoured by an explicit addView after inflating detached, so parent
        // must be non-null when it is true.
        View root = inflater.inflate(R.layout.item_remove_linked_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static ItemRemoveLinkedGuideBinding bind(View root) {
        int id;
        missingId: {
            // lineItemBottom is looked up before lineItemTop, so if both are missing the message
            // names lineItemBottom.
            id = R.id.lineItemBottom;
            View lineItemBottom = ViewFinder.findChildViewById(root, id);
            if (lineItemBottom == null) {
                break missingId;
            }

            id = R.id.lineItemTop;
            View lineItemTop = ViewFinder.findChildViewById(root, id);
            if (lineItemTop == null) {
                break missingId;
            }

            id = R.id.vlCircleStep;
            AppCompatTextView vlCircleStep = ViewFinder.findChildViewById(root, id);
            if (vlCircleStep == null) {
                break missingId;
            }

            id = R.id.vlItemStep;
            AppCompatTextView vlItemStep = ViewFinder.findChildViewById(root, id);
            if (vlItemStep == null) {
                break missingId;
            }

            id = R.id.vlItemStepDetail;
            AppCompatTextView vlItemStepDetail = ViewFinder.findChildViewById(root, id);
            if (vlItemStepDetail == null) {
                break missingId;
            }

            // The root cast fails with a ClassCastException if the layout's top element is not a
            // ConstraintLayout.
            return new ItemRemoveLinkedGuideBinding((ConstraintLayout) root, lineItemBottom, lineItemTop, vlCircleStep, vlItemStep, vlItemStepDetail);
        }
        // id still holds the value set just before the failed lookup, so this name identifies the
        // missing view.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
