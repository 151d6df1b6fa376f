/*
 * Wraps the kyc_dialog_guide_camera layout: an OK button, a RecyclerView for the guide text, a
 * NestedScrollView and a title text. Both inflate overloads end in bind. bind builds each error
 * message inline rather than through a helper, stops at the first absent id, and needs a
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout kyc_dialog_guide_camera, found by id.
 */
public final class KycDialogGuideCameraBinding {
    public final LinearLayout root;
    public final Button btnOK;
    /**
     * Only located here; this class sets no adapter or layout manager on it.
     */
    public final RecyclerView rvText;
    public final NestedScrollView scrollViewSupport;
    public final TextView ttDialogGuide;

    public KycDialogGuideCameraBinding(LinearLayout root, Button btnOK, RecyclerView rvText, NestedScrollView scrollViewSupport, TextView ttDialogGuide) {
        this.root = root;
        this.btnOK = btnOK;
        this.rvText = rvText;
        this.scrollViewSupport = scrollViewSupport;
        this.ttDialogGuide = ttDialogGuide;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static KycDialogGuideCameraBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KycDialogGuideCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, not parent, which the cast in bind relies
        // on. A true attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.kyc_dialog_guide_camera, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated kyc_dialog_guide_camera; a missing view fails with its id's name. */
    public static KycDialogGuideCameraBinding bind(View view) {
        // Checks run btnOK, rvText, scrollViewSupport, ttDialogGuide. With several absent, the
        // message names the earliest in that order.
        Button btnOK = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (btnOK == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnOK));
        }
        RecyclerView rvText = ViewFinder.findChildViewById(view, R.id.rvText);
        if (rvText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rvText));
        }
        NestedScrollView scrollViewSupport = ViewFinder.findChildViewById(view, R.id.scrollViewSupport);
        if (scrollViewSupport == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.scrollViewSupport));
        }
        TextView ttDialogGuide = ViewFinder.findChildViewById(view, R.id.ttDialogGuide);
        if (ttDialogGuide == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ttDialogGuide));
        }
        // Throws ClassCastException if the layout root is not a LinearLayout.
        return new KycDialogGuideCameraBinding((LinearLayout) view, btnOK, rvText, scrollViewSupport, ttDialogGuide);
    }
}
