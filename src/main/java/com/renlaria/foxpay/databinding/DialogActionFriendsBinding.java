/*
 * Binds the four buttons of dialog_action_friends to final fields. inflate creates the layout,
 * optionally adds it to a parent, and passes it to bind. bind looks each button up through
 * ViewFinder.findChildViewById in a fixed order and stops at the first one not found by throwing a
 * NullPointerException that names its id.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet of friend actions.
 * Views of dialog_action_friends.xml, found by id.
 */
public final class DialogActionFriendsBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatButton btnAddFriend;

    @NonNull
    public final AppCompatButton btnCreateGroup;

    @NonNull
    public final AppCompatButton btnScanQRConect;

    @NonNull
    public final AppCompatButton btnUpdatePhoneBook;

    private DialogActionFriendsBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton btnAddFriend, @NonNull AppCompatButton btnCreateGroup, @NonNull AppCompatButton btnScanQRConect, @NonNull AppCompatButton btnUpdatePhoneBook) {
        this.rootView = rootView;
        this.btnAddFriend = btnAddFriend;
        this.btnCreateGroup = btnCreateGroup;
        this.btnScanQRConect = btnScanQRConect;
        this.btnUpdatePhoneBook = btnUpdatePhoneBook;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogActionFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogActionFriendsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed with attachToParent false so the inflater can build LayoutParams for
        // the root from the parent without adding it; the add happens just below, only when
        // requested and when a parent exists.
        View root = inflater.inflate(R.layout.dialog_action_friends, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogActionFriendsBinding bind(@NonNull View rootView) {
        // Works on any already inflated view of this layout, and the order below decides which id
        // the exception names when several are absent.
        int id;
        id = R.id.btnAddFriend;
        AppCompatButton btnAddFriend = ViewFinder.findChildViewById(rootView, id);
        if (btnAddFriend == null) {
            return missing(rootView, id);
        }
        id = R.id.btnCreateGroup;
        AppCompatButton btnCreateGroup = ViewFinder.findChildViewById(rootView, id);
        if (btnCreateGroup == null) {
            return missing(rootView, id);
        }
        id = R.id.btnScanQRConect;
        AppCompatButton btnScanQRConect = ViewFinder.findChildViewById(rootView, id);
        if (btnScanQRConect == null) {
            return missing(rootView, id);
        }
        id = R.id.btnUpdatePhoneBook;
        AppCompatButton btnUpdatePhoneBook = ViewFinder.findChildViewById(rootView, id);
        if (btnUpdatePhoneBook == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root element is a LinearLayout.
        return new DialogActionFriendsBinding((LinearLayout) rootView, btnAddFriend, btnCreateGroup, btnScanQRConect, btnUpdatePhoneBook);
    }

    /**
     * Always throws; the binding return type only lets bind write return missing(...), so each
     * failed branch ends the method.
     */
    private static DialogActionFriendsBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
