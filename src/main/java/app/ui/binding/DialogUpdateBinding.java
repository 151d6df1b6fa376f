/*
 * Wraps the layout dialog_update in a holder for its root LinearLayout, one action button and
 * three text views. The inflate methods create the tree and hand it to bind. bind finds each child
 * by id and throws, naming the id, at the first one that is missing, so a constructed binding
 * always has all four children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_update, found by id.
 */
public final class DialogUpdateBinding {
    public final LinearLayout root;
    public final AppCompatButton btnAction;
    public final AppCompatTextView tvMessage;
    public final AppCompatTextView tvNote;
    public final AppCompatTextView tvTitle;

    /**
     * The constructor stores the views as given and does no null checks. Only bind guarantees that
     * every field is set.
     */
    public DialogUpdateBinding(LinearLayout root, AppCompatButton btnAction, AppCompatTextView tvMessage, AppCompatTextView tvNote, AppCompatTextView tvTitle) {
        this.root = root;
        this.btnAction = btnAction;
        this.tvMessage = tvMessage;
        this.tvNote = tvNote;
        this.tvTitle = tvTitle;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so the layout root itself comes back. Attaching happens
        // only once, below, and only on request.
        View view = inflater.inflate(R.layout.dialog_update, parent, false);
        if (attachToParent) {
            // parent must not be null when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_update; a missing view fails with its id's name. */
    public static DialogUpdateBinding bind(View view) {
        // The order of the lookups decides which missing id is reported: btnAction is checked
        // first and tvTitle last.
        AppCompatButton btnAction = ViewFinder.findChildViewById(view, R.id.btnAction);
        if (btnAction == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnAction));
        }
        AppCompatTextView tvMessage = ViewFinder.findChildViewById(view, R.id.tvMessage);
        if (tvMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvMessage));
        }
        AppCompatTextView tvNote = ViewFinder.findChildViewById(view, R.id.tvNote);
        if (tvNote == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvNote));
        }
        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.tvTitle));
        }
        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        return new DialogUpdateBinding((LinearLayout) view, btnAction, tvMessage, tvNote, tvTitle);
    }
}
