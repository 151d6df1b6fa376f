/*
 * Wraps the layout dialog_time_count_down in a holder with typed fields for its root
 * ConstraintLayout and twelve children: two buttons, a card, a constraint Group, an image and
 * seven text views. Both inflate methods create the view tree and pass it to bind. bind looks up
 * each id in field order and throws before construction at the first one that is missing. A
 * binding that bind returns therefore always has every field set, and the fields are final, so
 * they keep pointing at the same views for the binding's lifetime.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_time_count_down, found by id.
 */
public final class DialogTimeCountDownBinding {
    /**
     * This is the view that bind received, not a child found by id. It is typed by the cast at the
     * end of bind.
     */
    public final ConstraintLayout root;
    public final AppCompatButton btnOtherPhoneDialog;
    public final AppCompatButton btncall;
    public final CardView cardView;
    /**
     * This is a ConstraintLayout Group. Its visibility setting applies to the views it references,
     * so changing it can show or hide several views at once.
     */
    public final Group groupCountDown;
    public final AppCompatImageView imvDialogLocked;
    public final AppCompatTextView ttFailOver5;
    public final AppCompatTextView ttMinutes;
    public final AppCompatTextView ttRepeat;
    public final AppCompatTextView ttSeconds;
    public final AppCompatTextView twoDots;
    public final AppCompatTextView vlMinutes;
    public final AppCompatTextView vlSeconds;

    /**
     * The constructor stores the views without any checks. Only bind guarantees that none of them
     * is null, so code that calls the constructor directly takes on that duty.
     */
    public DialogTimeCountDownBinding(ConstraintLayout root, AppCompatButton btnOtherPhoneDialog, AppCompatButton btncall, CardView cardView, Group groupCountDown, AppCompatImageView imvDialogLocked, AppCompatTextView ttFailOver5, AppCompatTextView ttMinutes, AppCompatTextView ttRepeat, AppCompatTextView ttSeconds, AppCompatTextView twoDots, AppCompatTextView vlMinutes, AppCompatTextView vlSeconds) {
        this.root = root;
        this.btnOtherPhoneDialog = btnOtherPhoneDialog;
        this.btncall = btncall;
        this.cardView = cardView;
        this.groupCountDown = groupCountDown;
        this.imvDialogLocked = imvDialogLocked;
        this.ttFailOver5 = ttFailOver5;
        this.ttMinutes = ttMinutes;
        this.ttRepeat = ttRepeat;
        this.ttSeconds = ttSeconds;
        this.twoDots = twoDots;
        this.vlMinutes = vlMinutes;
        this.vlSeconds = vlSeconds;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogTimeCountDownBinding inflate(LayoutInflater inflater) {
        // A null parent means the root receives no layout params from a parent, and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static DialogTimeCountDownBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so it returns the inflated root itself and not the
        // parent. The add below is the only attach, and bind always gets the layout root.
        View view = inflater.inflate(R.layout.dialog_time_count_down, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_time_count_down; a missing view fails with its id's name. */
    public static DialogTimeCountDownBinding bind(View view) {
        // The lookups run in field order, so when several ids are missing, the error names the
        // first one. For example, btnOtherPhoneDialog is reported before btncall.
        AppCompatButton btnOtherPhoneDialog = ViewFinder.findChildViewById(view, R.id.btnOtherPhoneDialog);
        if (btnOtherPhoneDialog == null) {
            // getResourceName turns the int id into its full resource name for the message.
            // Nothing has been constructed yet when this throws.
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnOtherPhoneDialog));
        }
        AppCompatButton btncall = ViewFinder.findChildViewById(view, R.id.btncall);
        if (btncall == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btncall));
        }
        CardView cardView = ViewFinder.findChildViewById(view, R.id.cardView);
        if (cardView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.cardView));
        }
        // A lookup for a Group succeeds only if the layout defines a view with this id. Otherwise
        // it fails like any other missing view.
        Group groupCountDown = ViewFinder.findChildViewById(view, R.id.groupCountDown);
        if (groupCountDown == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.groupCountDown));
        }
        AppCompatImageView imvDialogLocked = ViewFinder.findChildViewById(view, R.id.imvDialogLocked);
        if (imvDialogLocked == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.imvDialogLocked));
        }
        AppCompatTextView ttFailOver5 = ViewFinder.findChildViewById(view, R.id.ttFailOver5);
        if (ttFailOver5 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ttFailOver5));
        }
        AppCompatTextView ttMinutes = ViewFinder.findChildViewById(view, R.id.ttMinutes);
        if (ttMinutes == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ttMinutes));
        }
        AppCompatTextView ttRepeat = ViewFinder.findChildViewById(view, R.id.ttRepeat);
        if (ttRepeat == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ttRepeat));
        }
        AppCompatTextView ttSeconds = ViewFinder.findChildViewById(view, R.id.ttSeconds);
        if (ttSeconds == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.ttSeconds));
        }
        AppCompatTextView twoDots = ViewFinder.findChildViewById(view, R.id.twoDots);
        if (twoDots == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.twoDots));
        }
        AppCompatTextView vlMinutes = ViewFinder.findChildViewById(view, R.id.vlMinutes);
        if (vlMinutes == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vlMinutes));
        }
        AppCompatTextView vlSeconds = ViewFinder.findChildViewById(view, R.id.vlSeconds);
        if (vlSeconds == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.vlSeconds));
        }
        // The cast throws ClassCastException unless the layout's root element is a
        // ConstraintLayout. A binding is only created once all twelve lookups have succeeded.
        return new DialogTimeCountDownBinding((ConstraintLayout) view, btnOtherPhoneDialog, btncall, cardView, groupCountDown, imvDialogLocked, ttFailOver5, ttMinutes, ttRepeat, ttSeconds, twoDots, vlMinutes, vlSeconds);
    }
}
