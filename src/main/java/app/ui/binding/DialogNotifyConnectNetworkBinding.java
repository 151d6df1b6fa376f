/*
 * Binds dialog_notify_connect_network, whose root is a ConstraintLayout, to its two buttons, one
 * content text view, a LinearLayout and a RecyclerView. inflate builds the layout and bind
 * resolves each id under the new root, throwing NullPointerException at the first id that does not
 * resolve. After all five lookups succeed, bind casts the root and builds the holder. The fields
 * are final and public, so callers use them directly once bind has returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout dialog_notify_connect_network, found by id.
 */
public final class DialogNotifyConnectNetworkBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; getRoot returns it unchanged.
     */
    public final ConstraintLayout root;
    public final AppCompatButton btnDialogClose;
    public final AppCompatButton btnDialogSetting;
    public final AppCompatTextView dlContent;
    /**
     * A LinearLayout with its own id, separate from the btnDialogClose button.
     */
    public final LinearLayout llDialogClose;
    /**
     * Comes without an adapter or layout manager; whoever uses the binding must attach them.
     */
    public final RecyclerView rcvReceiverClaim;

    /**
     * No validation here; bind is what ensures no argument is null.
     */
    public DialogNotifyConnectNetworkBinding(ConstraintLayout root, AppCompatButton btnDialogClose, AppCompatButton btnDialogSetting, AppCompatTextView dlContent, LinearLayout llDialogClose, RecyclerView rcvReceiverClaim) {
        this.root = root;
        this.btnDialogClose = btnDialogClose;
        this.btnDialogSetting = btnDialogSetting;
        this.dlContent = dlContent;
        this.llDialogClose = llDialogClose;
        this.rcvReceiverClaim = rcvReceiverClaim;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static DialogNotifyConnectNetworkBinding inflate(LayoutInflater inflater) {
        // Inflates without a parent; the result is not attached to any view.
        return inflate(inflater, null, false);
    }

    public static DialogNotifyConnectNetworkBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false on every call so LayoutInflater returns the ConstraintLayout root.
        // Attachment happens in the branch below.
        View view = inflater.inflate(R.layout.dialog_notify_connect_network, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true but parent is null.
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated dialog_notify_connect_network; a missing view fails with its id's name. */
    public static DialogNotifyConnectNetworkBinding bind(View view) {
        // Each lookup must succeed before the next runs. A layout lacking both btnDialogSetting
        // and rcvReceiverClaim reports only btnDialogSetting.
        AppCompatButton btnDialogClose = ViewFinder.findChildViewById(view, R.id.btnDialogClose);
        if (btnDialogClose == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDialogClose));
        }
        AppCompatButton btnDialogSetting = ViewFinder.findChildViewById(view, R.id.btnDialogSetting);
        if (btnDialogSetting == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.btnDialogSetting));
        }
        // The same R.id.dlContent constant is bound in DialogRequireKycBinding; here it is found
        // under this layout's root.
        AppCompatTextView dlContent = ViewFinder.findChildViewById(view, R.id.dlContent);
        if (dlContent == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.dlContent));
        }
        LinearLayout llDialogClose = ViewFinder.findChildViewById(view, R.id.llDialogClose);
        if (llDialogClose == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.llDialogClose));
        }
        RecyclerView rcvReceiverClaim = ViewFinder.findChildViewById(view, R.id.rcvReceiverClaim);
        if (rcvReceiverClaim == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.rcvReceiverClaim));
        }
        // ClassCastException if the inflated root is not a ConstraintLayout.
        return new DialogNotifyConnectNetworkBinding((ConstraintLayout) view, btnDialogClose, btnDialogSetting, dlContent, llDialogClose, rcvReceiverClaim);
    }
}
