/*
 * Binds the friend picker layout into a holder. inflate builds ui_select_member_group, and bind
 * walks a labelled block that looks up each view and stops at the first one absent. The toolbar
 * block found under llToolBarReceiver is bound into a SearchToolbarBinding before the other
 * lookups, so the holder carries that nested binding rather than a bare view. Success returns from
 * inside the block, and the code after the block runs only when a view is missing.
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
 * Holds the views of the friend picker (ui_select_member_group): the search toolbar, the row of
 * friends already picked, the warning about transfers, the friend list by letter with its A to Z
 * index, the empty text and the continue button.
 */
public final class UiSelectMemberGroupBinding {
    public final LinearLayout rootView;

    /**
     * A nested binding, not a view. The toolbar's root and inner views are reached through it.
     */
    public final SearchToolbarBinding llToolBarReceiver;

    public final RecyclerView rcvReceiverSelected;

    public final AppCompatTextView vlWarningTransfer;

    public final LinearLayout llRecyclerViewSearch;

    public final RecyclerView rcvSelectMember;

    /**
     * A second RecyclerView beside rcvSelectMember, kept in its own field so the index and the
     * friend list can each get their own adapter.
     */
    public final RecyclerView rcvIndexFriend;

    public final AppCompatTextView vlFriendEmptyMember;

    public final AppCompatButton btnContinue;

    public UiSelectMemberGroupBinding(LinearLayout rootView, SearchToolbarBinding llToolBarReceiver, RecyclerView rcvReceiverSelected, AppCompatTextView vlWarningTransfer, LinearLayout llRecyclerViewSearch, RecyclerView rcvSelectMember, RecyclerView rcvIndexFriend, AppCompatTextView vlFriendEmptyMember, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.llToolBarReceiver = llToolBarReceiver;
        this.rcvReceiverSelected = rcvReceiverSelected;
        this.vlWarningTransfer = vlWarningTransfer;
        this.llRecyclerViewSearch = llRecyclerViewSearch;
        this.rcvSelectMember = rcvSelectMember;
        this.rcvIndexFriend = rcvIndexFriend;
        this.vlFriendEmptyMember = vlFriendEmptyMember;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiSelectMemberGroupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiSelectMemberGroupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout's LinearLayout root.
        // attachToParent set to true needs a non-null parent because the view is added by hand.
        View root = inflater.inflate(R.layout.ui_select_member_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Finds every view by id; the first one missing is named in the exception. */
    public static UiSelectMemberGroupBinding bind(View root) {
        int id;
        // Each id is stored before its lookup, so a break leaves id on the view not found. For
        // example, if everything up to rcvSelectMember is found but rcvIndexFriend is not, id
        // holds R.id.rcvIndexFriend and the message names it.
        missingId: {
            id = R.id.llToolBarReceiver;
            View llToolBarReceiverView = ViewFinder.findChildViewById(root, id);
            if (llToolBarReceiverView == null) {
                break missingId;
            }
            // Runs before id moves on, so anything SearchToolbarBinding.bind throws comes before
            // any later id is checked.
            SearchToolbarBinding llToolBarReceiver = SearchToolbarBinding.bind(llToolBarReceiverView);
            id = R.id.rcvReceiverSelected;
            RecyclerView rcvReceiverSelected = ViewFinder.findChildViewById(root, id);
            if (rcvReceiverSelected == null) {
                break missingId;
            }
            id = R.id.vlWarningTransfer;
            AppCompatTextView vlWarningTransfer = ViewFinder.findChildViewById(root, id);
            if (vlWarningTransfer == null) {
                break missingId;
            }
            id = R.id.llRecyclerViewSearch;
            LinearLayout llRecyclerViewSearch = ViewFinder.findChildViewById(root, id);
            if (llRecyclerViewSearch == null) {
                break missingId;
            }
            id = R.id.rcvSelectMember;
            RecyclerView rcvSelectMember = ViewFinder.findChildViewById(root, id);
            if (rcvSelectMember == null) {
                break missingId;
            }
            id = R.id.rcvIndexFriend;
            RecyclerView rcvIndexFriend = ViewFinder.findChildViewById(root, id);
            if (rcvIndexFriend == null) {
                break missingId;
            }
            id = R.id.vlFriendEmptyMember;
            AppCompatTextView vlFriendEmptyMember = ViewFinder.findChildViewById(root, id);
            if (vlFriendEmptyMember == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            // Reached only after all eight lookups succeed. The cast needs a LinearLayout root, or
            // it throws ClassCastException.
            return new UiSelectMemberGroupBinding((LinearLayout) root, llToolBarReceiver, rcvReceiverSelected, vlWarningTransfer, llRecyclerViewSearch, rcvSelectMember, rcvIndexFriend, vlFriendEmptyMember, btnContinue);
        }
        // Reached only through a break. getResourceName turns the stored int id into its full
        // resource name for the message.
        String missingName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
