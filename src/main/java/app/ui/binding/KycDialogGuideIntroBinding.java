/*
 * Wraps the kyc_dialog_guide_intro layout: an OK button, a card image, a NestedScrollView and two
 * text views for content and title. Both inflate overloads funnel into bind. bind resolves the
 * five children in declaration order, throws NullPointerException with the resource name of the
 * first absent one, and casts the root to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout kyc_dialog_guide_intro, found by id.
 */
public final class KycDialogGuideIntroBinding {
    public final LinearLayout root;
    public final Button btnOK;
    /**
     * Only found here; no image is loaded into it by this class.
     */
    public final AppCompatImageView ivCard;
    public final NestedScrollView scrollViewSupport;
    public final TextView tvContent;
    public final TextView tvDialogGuide;

    public KycDialogGuideIntroBinding(LinearLayout root, Button btnOK, AppCompatImageView ivCard, NestedScrollView scrollViewSupport, TextView tvContent, TextView tvDialogGuide) {
        this.root = root;
        this.btnOK = btnOK;
        this.ivCard = ivCard;
        this.scrollViewSupport = scrollViewSupport;
        this.tvContent = tvContent;
        this.tvDialogGuide = tvDialogGuide;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static KycDialogGuideIntroBinding inflate(LayoutInflater inflater) {
        // With a null parent and no attach, the returned root has no parent-based layout params
        // until it is added somewhere.
        return inflate(inflater, null, false);
    }

    public static KycDialogGuideIntroBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated detached so that bind receives the layout root. Adding to parent
        // afterwards needs parent to be non-null.
        View view = inflater.inflate(R.layout.kyc_dialog_guide_intro, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated kyc_dialog_guide_intro; a missing view fails with its id's name. */
    public static KycDialogGuideIntroBinding bind(View view) {
        Button btnOK = ViewFinder.findChildViewById(view, R.id.btnOK);
        if (btnOK == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnOK));
        }
        // The lookups follow field order, so with ivCard and tvContent both absent, only ivCard is
        // reported.
        AppCompatImageView ivCard = ViewFinder.findChildViewById(view, R.id.ivCard);
        if (ivCard == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ivCard));
        }
        NestedScrollView scrollViewSupport = ViewFinder.findChildViewById(view, R.id.scrollViewSupport);
        if (scrollViewSupport == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.scrollViewSupport));
        }
        TextView tvContent = ViewFinder.findChildViewById(view, R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvContent));
        }
        TextView tvDialogGuide = ViewFinder.findChildViewById(view, R.id.tvDialogGuide);
        if (tvDialogGuide == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvDialogGuide));
        }
        // The cast throws ClassCastException if the root is not a LinearLayout. Arguments follow
        // the constructor order, where the two TextView parameters can be swapped without a
        // compile error.
        return new KycDialogGuideIntroBinding((LinearLayout) view, btnOK, ivCard, scrollViewSupport, tvContent, tvDialogGuide);
    }
}
