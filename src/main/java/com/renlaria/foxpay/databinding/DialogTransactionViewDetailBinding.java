/*
 * Binds dialog_transaction_view_detail: a group block (llGroupInfo, an avatar image and two text
 * views) and a RecyclerView for the detail rows, all under a LinearLayout root. inflate builds the
 * tree and passes it to bind. bind looks the five children up in order and builds the instance
 * only when every one is found. All five are required, so a layout variant without the group block
 * fails at llGroupInfo even when the list is present.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet with a transaction's details and, for a group transfer, the group.
 * Views of dialog_transaction_view_detail.xml, found by id.
 */
public final class DialogTransactionViewDetailBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A LinearLayout like the root but a different view; bind finds it by its own id, not through
     * the root cast.
     */
    @NonNull
    public final LinearLayout llGroupInfo;

    @NonNull
    public final AppCompatImageView imvItemAvatar;

    @NonNull
    public final AppCompatTextView vlGroupName;

    @NonNull
    public final AppCompatTextView vlGroupMember;

    /**
     * Only the RecyclerView is bound here; no adapter or layout manager is set by this class.
     */
    @NonNull
    public final RecyclerView rcvViewTransactionDetail;

    private DialogTransactionViewDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGroupInfo, @NonNull AppCompatImageView imvItemAvatar, @NonNull AppCompatTextView vlGroupName, @NonNull AppCompatTextView vlGroupMember, @NonNull RecyclerView rcvViewTransactionDetail) {
        this.rootView = rootView;
        this.llGroupInfo = llGroupInfo;
        this.imvItemAvatar = imvItemAvatar;
        this.vlGroupName = vlGroupName;
        this.vlGroupMember = vlGroupMember;
        this.rcvViewTransactionDetail = rcvViewTransactionDetail;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogTransactionViewDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No-parent form; the caller attaches getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTransactionViewDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false stops the inflater from attaching, while parent still provides layout params for
        // the root.
        View root = inflater.inflate(R.layout.dialog_transaction_view_detail, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTransactionViewDetailBinding bind(@NonNull View rootView) {
        // id always holds the id of the latest lookup, so a failure reports that exact view. The
        // order is llGroupInfo, imvItemAvatar, vlGroupName, vlGroupMember,
        // rcvViewTransactionDetail.
        int id;
        id = R.id.llGroupInfo;
        LinearLayout llGroupInfo = ViewFinder.findChildViewById(rootView, id);
        if (llGroupInfo == null) {
            return missing(rootView, id);
        }
        id = R.id.imvItemAvatar;
        AppCompatImageView imvItemAvatar = ViewFinder.findChildViewById(rootView, id);
        if (imvItemAvatar == null) {
            return missing(rootView, id);
        }
        id = R.id.vlGroupName;
        AppCompatTextView vlGroupName = ViewFinder.findChildViewById(rootView, id);
        if (vlGroupName == null) {
            return missing(rootView, id);
        }
        id = R.id.vlGroupMember;
        AppCompatTextView vlGroupMember = ViewFinder.findChildViewById(rootView, id);
        if (vlGroupMember == null) {
            return missing(rootView, id);
        }
        // Looked up last. A layout with the group views but without the list gets past the four
        // checks above and fails here.
        id = R.id.rcvViewTransactionDetail;
        RecyclerView rcvViewTransactionDetail = ViewFinder.findChildViewById(rootView, id);
        if (rcvViewTransactionDetail == null) {
            return missing(rootView, id);
        }
        // Cast needs a LinearLayout root; every child passed in has been checked non-null.
        return new DialogTransactionViewDetailBinding((LinearLayout) rootView, llGroupInfo, imvItemAvatar, vlGroupName, vlGroupMember, rcvViewTransactionDetail);
    }

    /**
     * Always throws, with the resource name of the missing id.
     */
    private static DialogTransactionViewDetailBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
