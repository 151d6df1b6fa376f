/*
 * Inflates dialog_finger_print and binds its title text, animation view and message text under a
 * LinearLayout root. The three fields are named differently from their ids (vlTitleDialog,
 * imvAnimationView, vlDialogErrorMsg), so bind is where each field is matched to its id. The
 * lookup stops at the first absent id and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.airbnb.lottie.LottieAnimationView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the fingerprint dialog (dialog_finger_print): the title, the animated fingerprint and the line that tells what the sensor read.
 */
public final class FingerPrintDialogBinding {
    public final LinearLayout rootView;

    /**
     * Filled from R.id.vlTitleDialog.
     */
    public final AppCompatTextView titleView;

    /**
     * Filled from R.id.imvAnimationView. The binding sets no animation and starts none.
     */
    public final LottieAnimationView animationView;

    /**
     * Filled from R.id.vlDialogErrorMsg. The binding puts no text into it.
     */
    public final AppCompatTextView messageView;

    public FingerPrintDialogBinding(LinearLayout rootView, AppCompatTextView titleView, LottieAnimationView animationView, AppCompatTextView messageView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.animationView = animationView;
        this.messageView = messageView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static FingerPrintDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FingerPrintDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached. The root is added with addView only when attachToParent is true, so
        // passing true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_finger_print, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static FingerPrintDialogBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.vlTitleDialog;
            AppCompatTextView titleView = ViewFinder.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.imvAnimationView;
            LottieAnimationView animationView = ViewFinder.findChildViewById(root, id);
            if (animationView == null) {
                break missingId;
            }
            // If this view is missing, the first two lookups have already passed and id now holds
            // R.id.vlDialogErrorMsg, which the message names.
            id = R.id.vlDialogErrorMsg;
            AppCompatTextView messageView = ViewFinder.findChildViewById(root, id);
            if (messageView == null) {
                break missingId;
            }
            // Reached only after all three ids were found. Casting root to LinearLayout throws
            // ClassCastException if the layout's top element is another type.
            return new FingerPrintDialogBinding((LinearLayout) root, titleView, animationView, messageView);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
