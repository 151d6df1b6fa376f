/*
 * Binds the dialog_input_password_otp layout to typed references. inflate builds the view tree and
 * passes its root to bind, which looks up seven child views by id and stores them in the final
 * fields of a new instance. bind can also be called on its own with a root that was inflated
 * elsewhere. The result is all or nothing: the first id not found stops the lookups and throws, so
 * a caller never gets a binding with a null field.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.UnderlineNumberPassword;
import com.renlaria.foxpay.common.view.UnderlineNumberView;
import views.ViewFinder;

/**
 * The sheet where the user types the PIN (or an OTP) on the app's number pad.
 * Views of dialog_input_password_otp.xml, found by id; the progress bar shows while the PIN is checked.
 */
public final class DialogInputPasswordOtpBinding {
    /**
     * Kept private and handed out only through getRoot. Its type is LinearLayout because bind
     * casts the root it is given to that class.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView vlTitleDialog;

    @NonNull
    public final UnderlineNumberPassword edtDialogInputPassword;

    @NonNull
    public final UnderlineNumberView edtDialogInputOtp;

    @NonNull
    public final AppCompatTextView vlDialogErrorMsg;

    @NonNull
    public final AppCompatTextView vlForgotPin;

    @NonNull
    public final MyNumberKeyboard myNumberKeyboard;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Private, so instances only come from bind, after every reference has been checked for null.
     */
    private DialogInputPasswordOtpBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView vlTitleDialog, @NonNull UnderlineNumberPassword edtDialogInputPassword, @NonNull UnderlineNumberView edtDialogInputOtp, @NonNull AppCompatTextView vlDialogErrorMsg, @NonNull AppCompatTextView vlForgotPin, @NonNull MyNumberKeyboard myNumberKeyboard, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.vlTitleDialog = vlTitleDialog;
        this.edtDialogInputPassword = edtDialogInputPassword;
        this.edtDialogInputOtp = edtDialogInputOtp;
        this.vlDialogErrorMsg = vlDialogErrorMsg;
        this.vlForgotPin = vlForgotPin;
        this.myNumberKeyboard = myNumberKeyboard;
        this.progressBar = progressBar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInputPasswordOtpBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent. The returned root therefore gets no layout params from a
        // container and stays unattached until the caller adds getRoot() somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInputPasswordOtpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater take layout params from parent without
        // attaching the view. Attaching is done just below, so it can be skipped when parent is
        // null.
        View root = inflater.inflate(R.layout.dialog_input_password_otp, parent, false);
        // Both conditions are needed: attachToParent set to true with a null parent adds nothing
        // instead of failing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInputPasswordOtpBinding bind(@NonNull View rootView) {
        // id is reused for every lookup so that missing receives the id of the view that was not
        // found. Lookups run in the order below, so when several views are absent only the first
        // is reported.
        int id;
        id = R.id.vlTitleDialog;
        AppCompatTextView vlTitleDialog = ViewFinder.findChildViewById(rootView, id);
        if (vlTitleDialog == null) {
            return missing(rootView, id);
        }
        id = R.id.edtDialogInputPassword;
        UnderlineNumberPassword edtDialogInputPassword = ViewFinder.findChildViewById(rootView, id);
        if (edtDialogInputPassword == null) {
            return missing(rootView, id);
        }
        id = R.id.edtDialogInputOtp;
        UnderlineNumberView edtDialogInputOtp = ViewFinder.findChildViewById(rootView, id);
        if (edtDialogInputOtp == null) {
            return missing(rootView, id);
        }
        id = R.id.vlDialogErrorMsg;
        AppCompatTextView vlDialogErrorMsg = ViewFinder.findChildViewById(rootView, id);
        if (vlDialogErrorMsg == null) {
            return missing(rootView, id);
        }
        id = R.id.vlForgotPin;
        AppCompatTextView vlForgotPin = ViewFinder.findChildViewById(rootView, id);
        if (vlForgotPin == null) {
            return missing(rootView, id);
        }
        id = R.id.myNumberKeyboard;
        MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(rootView, id);
        if (myNumberKeyboard == null) {
            return missing(rootView, id);
        }
        // The progressBar field is filled from R.id.prbInputPin, not from an id with the same
        // name. Renaming that id in the layout means changing this line.
        id = R.id.prbInputPin;
        ProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
        if (progressBar == null) {
            return missing(rootView, id);
        }
        // The cast throws ClassCastException unless the root is a LinearLayout.
        return new DialogInputPasswordOtpBinding((LinearLayout) rootView, vlTitleDialog, edtDialogInputPassword, edtDialogInputOtp, vlDialogErrorMsg, vlForgotPin, myNumberKeyboard, progressBar);
    }

    /**
     * Never returns normally: it always throws. The binding return type only lets bind write
     * return missing(...) in its branches. The message gives the resource name of id, in the
     * package:type/entry form, instead of the raw integer.
     */
    private static DialogInputPasswordOtpBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
