/*
 * Binds the dialog_document_expiry layout: one update button, two text views and a title, under a
 * LinearLayout root. Inflation always goes through bind, so a caller that holds an instance knows
 * all four views were found. The root is the view passed in, cast rather than looked up, and
 * getRoot and the public field return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_document_expiry, found by id.
 */
public final class DialogDocumentExpiryBinding {
    /**
     * Same reference as the view given to bind.
     */
    public final LinearLayout root;
    public final AppCompatButton btUpdateNow;
    public final AppCompatTextView tvContent;
    public final AppCompatTextView tvSkip;
    public final TextView tvTitle;

    /**
     * Has no null checks of its own; a caller using this constructor directly must supply every
     * view.
     */
    public DialogDocumentExpiryBinding(LinearLayout root, AppCompatButton btUpdateNow, AppCompatTextView tvContent, AppCompatTextView tvSkip, TextView tvTitle) {
        this.root = root;
        this.btUpdateNow = btUpdateNow;
        this.tvContent = tvContent;
        this.tvSkip = tvSkip;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogDocumentExpiryBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and leaves the view detached.
        return inflate(inflater, null, false);
    }

    public static DialogDocumentExpiryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand keeps the return value as the inflated root,
        // not parent.
        View view = inflater.inflate(R.layout.dialog_document_expiry, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true and parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_document_expiry; a missing view fails with its id's name. */
    public static DialogDocumentExpiryBinding bind(View view) {
        // The first absent view ends the method, so later ids are never checked. The message
        // carries the id's full resource name.
        AppCompatButton btUpdateNow = ViewFinder.findChildViewById(view, R.id.btUpdateNow);
        if (btUpdateNow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btUpdateNow));
        }
        AppCompatTextView tvContent = ViewFinder.findChildViewById(view, R.id.tvContent);
        if (tvContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvContent));
        }
        AppCompatTextView tvSkip = ViewFinder.findChildViewById(view, R.id.tvSkip);
        if (tvSkip == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvSkip));
        }
        // Bound as a plain TextView, unlike the other text fields here. R.id.tvTitle is also used
        // by DialogPolicyDataBinding; each lookup starts from the view given to bind.
        TextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTitle));
        }
        // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
        return new DialogDocumentExpiryBinding((LinearLayout) view, btUpdateNow, tvContent, tvSkip, tvTitle);
    }
}
