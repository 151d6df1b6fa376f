/*
 * Wraps the inflated receiver-picker layout in a holder of typed view references. Callers either
 * use inflate, which builds the view tree and then hands its root to bind, or call bind on a root
 * they already have. bind looks up each required view in a fixed order and stops at the first one
 * it cannot find. The nested toolbar is wrapped in a BackToolbarBinding built from its own
 * included view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Holds the views of the receiver picker of a single list (ui_select_receiver_fragment): its
 * toolbar, the row of receivers picked, the friend list, the empty text and the continue button.
 */
public final class SelectReceiverBinding {
    public final LinearLayout rootView;

    /**
     * Built from the toolbar's included view, so its child views are reached through this nested
     * holder rather than through rootView.
     */
    public final BackToolbarBinding toolbar;

    public final RecyclerView rcvReceiverSelected;

    public final RecyclerView rcvFriendList;

    public final AppCompatTextView vlSearchEmpty;

    public final AppCompatButton btnContinue;

    public SelectReceiverBinding(LinearLayout rootView, BackToolbarBinding toolbar, RecyclerView rcvReceiverSelected, RecyclerView rcvFriendList, AppCompatTextView vlSearchEmpty, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.rcvReceiverSelected = rcvReceiverSelected;
        this.rcvFriendList = rcvFriendList;
        this.vlSearchEmpty = vlSearchEmpty;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent the inflater has no container to build layout params from, so the root's
     * own layout attributes take effect only once it is added somewhere.
     */
    public static SelectReceiverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SelectReceiverBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build the root's layout params. attachToRoot
        // stays false because with true the inflater returns parent, not the layout's root, and
        // bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.ui_select_receiver_fragment, parent, false);
        // attachToParent true with a null parent fails at addView with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static SelectReceiverBinding bind(View root) {
        // id always holds the id of the lookup in progress, so after any break it names the view
        // that was missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar holder is built before the later lookups, so anything
            // BackToolbarBinding.bind throws surfaces before rcvReceiverSelected is checked.
            BackToolbarBinding toolbar = BackToolbarBinding.bind(toolbarView);
            id = R.id.rcvReceiverSelected;
            RecyclerView rcvReceiverSelected = ViewFinder.findChildViewById(root, id);
            if (rcvReceiverSelected == null) {
                break missingId;
            }
            id = R.id.rcvFriendList;
            RecyclerView rcvFriendList = ViewFinder.findChildViewById(root, id);
            if (rcvFriendList == null) {
                break missingId;
            }
            id = R.id.vlSearchEmpty;
            AppCompatTextView vlSearchEmpty = ViewFinder.findChildViewById(root, id);
            if (vlSearchEmpty == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here, after every lookup has passed.
            return new SelectReceiverBinding((LinearLayout) root, toolbar, rcvReceiverSelected, rcvFriendList, vlSearchEmpty, btnContinue);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:id/name form for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
