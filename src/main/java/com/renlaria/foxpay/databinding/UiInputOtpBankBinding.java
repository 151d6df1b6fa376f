/*
 * Gives the bank OTP screen typed fields for the seven views of ui_input_otp_bank. Both inflate
 * methods end in bind. bind checks six ids in order and either builds the binding or throws,
 * naming the first id it could not find. The toolbar views are stored as flat fields here rather
 * than in a nested toolbar binding.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the bank OTP screen: where the code was sent, the code field, the confirm button
 * and the loading bar shown while the code is checked.
 */
public final class UiInputOtpBankBinding {
    /**
     * Cast from the inflated root in bind; getRoot hands it out as the screen's view.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvToolbarLeft;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView vlOtpMessage;

    public final AppCompatEditText edtInputOTP;

    public final AppCompatButton btnConfirm;

    public final ProgressBar progressBar;

    /**
     * Stores the views as given without checking them; bind is the path that ensures none of them
     * is null.
     */
    public UiInputOtpBankBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle, AppCompatTextView vlOtpMessage, AppCompatEditText edtInputOTP, AppCompatButton btnConfirm, ProgressBar progressBar) {
        this.rootView = rootView;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvTitle = tvTitle;
        this.vlOtpMessage = vlOtpMessage;
        this.edtInputOTP = edtInputOTP;
        this.btnConfirm = btnConfirm;
        this.progressBar = progressBar;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the caller must place getRoot() in a container itself.
     */
    public static UiInputOtpBankBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attach set to false, so the layout's own root comes back, and then adds
     * it to parent only when asked. parent must be non-null when attachToParent is true.
     */
    public static UiInputOtpBankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_input_otp_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiInputOtpBankBinding bind(View root) {
        // Set before each lookup, so after a break it still holds the id that was not found.
        int id;
        // A break leaves this labeled block past its return, so the throw below runs only on a
        // failed lookup.
        missingId: {
            // Only the first absent view is reported. For example, if both vlOtpMessage and
            // progressBar are absent, the message names vlOtpMessage.
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vlOtpMessage;
            AppCompatTextView vlOtpMessage = ViewFinder.findChildViewById(root, id);
            if (vlOtpMessage == null) {
                break missingId;
            }

            id = R.id.edtInputOTP;
            AppCompatEditText edtInputOTP = ViewFinder.findChildViewById(root, id);
            if (edtInputOTP == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            AppCompatButton btnConfirm = ViewFinder.findChildViewById(root, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if the layout's top view
            // is another type.
            return new UiInputOtpBankBinding((LinearLayout) root, imvToolbarLeft, tvTitle, vlOtpMessage, edtInputOTP, btnConfirm, progressBar);
        }
        // getResourceName turns the failed int id into its package:type/entry name for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
