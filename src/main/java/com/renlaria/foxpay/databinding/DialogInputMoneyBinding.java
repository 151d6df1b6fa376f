/*
 * Binds the twelve views of dialog_input_money to final fields, among them the amount EditText,
 * its clear icon, a suggestion RecyclerView and a MyNumberKeyboard. inflate builds the layout,
 * adds it to the parent only when attachToParent is true and a parent exists, and passes it to
 * bind. bind looks every view up through ViewFinder.findChildViewById in field order and stops at
 * the first null by calling missing, which throws a NullPointerException naming that id. Otherwise
 * it builds the binding in one constructor call.
 */
package com.renlaria.foxpay.databinding;

import com.makeramen.roundedimageview.RoundedImageView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * The sheet where an amount for a receiver is typed on the number pad, with suggestions.
 * Views of dialog_input_money.xml, found by id.
 */
public final class DialogInputMoneyBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundedImageView imvItemAvatar;

    @NonNull
    public final AppCompatTextView vlNameContact;

    @NonNull
    public final TextViewShowMoney vlItemShowMoney;

    @NonNull
    public final LinearLayout llEditTextMoney;

    @NonNull
    public final AppCompatEditText edtMoney;

    @NonNull
    public final AppCompatImageView imvClearMoney;

    @NonNull
    public final AppCompatTextView txtLimited;

    @NonNull
    public final AppCompatTextView txtAdditionalMoney;

    @NonNull
    public final AppCompatTextView txtAddMoney;

    @NonNull
    public final RecyclerView rcvSuggestion;

    @NonNull
    public final AppCompatButton btnConfirm;

    @NonNull
    public final MyNumberKeyboard myNumberKeyboard;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
     */
    private DialogInputMoneyBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView imvItemAvatar, @NonNull AppCompatTextView vlNameContact, @NonNull TextViewShowMoney vlItemShowMoney, @NonNull LinearLayout llEditTextMoney, @NonNull AppCompatEditText edtMoney, @NonNull AppCompatImageView imvClearMoney, @NonNull AppCompatTextView txtLimited, @NonNull AppCompatTextView txtAdditionalMoney, @NonNull AppCompatTextView txtAddMoney, @NonNull RecyclerView rcvSuggestion, @NonNull AppCompatButton btnConfirm, @NonNull MyNumberKeyboard myNumberKeyboard) {
        this.rootView = rootView;
        this.imvItemAvatar = imvItemAvatar;
        this.vlNameContact = vlNameContact;
        this.vlItemShowMoney = vlItemShowMoney;
        this.llEditTextMoney = llEditTextMoney;
        this.edtMoney = edtMoney;
        this.imvClearMoney = imvClearMoney;
        this.txtLimited = txtLimited;
        this.txtAdditionalMoney = txtAdditionalMoney;
        this.txtAddMoney = txtAddMoney;
        this.rcvSuggestion = rcvSuggestion;
        this.btnConfirm = btnConfirm;
        this.myNumberKeyboard = myNumberKeyboard;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached root with no parent to provide LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputMoneyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given it shapes the root's LayoutParams; attaching is left to the
        // addView call below.
        View root = inflater.inflate(R.layout.dialog_input_money, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputMoneyBinding bind(@NonNull View rootView) {
        // id always holds the lookup in progress, so whichever view is absent is the one named in
        // the exception.
        int id;
        id = R.id.imvItemAvatar;
        // Lookups go in field order; if the avatar is absent, bind stops here and none of the
        // later views is searched.
        RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(rootView, id);
        if (imvItemAvatar == null) {
            return missing(rootView, id);
        }
        id = R.id.vlNameContact;
        AppCompatTextView vlNameContact = ViewFinder.findChildViewById(rootView, id);
        if (vlNameContact == null) {
            return missing(rootView, id);
        }
        id = R.id.vlItemShowMoney;
        TextViewShowMoney vlItemShowMoney = ViewFinder.findChildViewById(rootView, id);
        if (vlItemShowMoney == null) {
            return missing(rootView, id);
        }
        id = R.id.llEditTextMoney;
        LinearLayout llEditTextMoney = ViewFinder.findChildViewById(rootView, id);
        if (llEditTextMoney == null) {
            return missing(rootView, id);
        }
        id = R.id.edtMoney;
        AppCompatEditText edtMoney = ViewFinder.findChildViewById(rootView, id);
        if (edtMoney == null) {
            return missing(rootView, id);
        }
        id = R.id.imvClearMoney;
        AppCompatImageView imvClearMoney = ViewFinder.findChildViewById(rootView, id);
        if (imvClearMoney == null) {
            return missing(rootView, id);
        }
        id = R.id.txtLimited;
        AppCompatTextView txtLimited = ViewFinder.findChildViewById(rootView, id);
        if (txtLimited == null) {
            return missing(rootView, id);
        }
        id = R.id.txtAdditionalMoney;
        AppCompatTextView txtAdditionalMoney = ViewFinder.findChildViewById(rootView, id);
        if (txtAdditionalMoney == null) {
            return missing(rootView, id);
        }
        id = R.id.txtAddMoney;
        AppCompatTextView txtAddMoney = ViewFinder.findChildViewById(rootView, id);
        if (txtAddMoney == null) {
            return missing(rootView, id);
        }
        // Found as a plain RecyclerView; this binding sets no adapter or layout manager on it.
        id = R.id.rcvSuggestion;
        RecyclerView rcvSuggestion = ViewFinder.findChildViewById(rootView, id);
        if (rcvSuggestion == null) {
            return missing(rootView, id);
        }
        id = R.id.btnConfirm;
        AppCompatButton btnConfirm = ViewFinder.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            return missing(rootView, id);
        }
        // The number pad is looked up last, so reaching the constructor below means all twelve
        // views were found.
        id = R.id.myNumberKeyboard;
        MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(rootView, id);
        if (myNumberKeyboard == null) {
            return missing(rootView, id);
        }
        // The cast assumes the layout's root element is a LinearLayout; any other root class
        // throws ClassCastException.
        return new DialogInputMoneyBinding((LinearLayout) rootView, imvItemAvatar, vlNameContact, vlItemShowMoney, llEditTextMoney, edtMoney, imvClearMoney, txtLimited, txtAdditionalMoney, txtAddMoney, rcvSuggestion, btnConfirm, myNumberKeyboard);
    }

    /**
     * Always throws; the return type lets every failed branch in bind end with return
     * missing(...).
     */
    private static DialogInputMoneyBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
