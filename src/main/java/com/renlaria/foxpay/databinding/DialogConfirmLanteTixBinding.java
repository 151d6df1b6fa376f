package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The sheet showing a soft-token code to confirm.
 * Views of dialog_confirm_lante_tix.xml, found by id.
 */
public final class DialogConfirmLanteTixBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView imvClose;

    @NonNull
    public final AppCompatTextView txtOtp;

    @NonNull
    public final AppCompatButton btnConfirm;

    private DialogConfirmLanteTixBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView imvClose, @NonNull AppCompatTextView txtOtp, @NonNull AppCompatButton btnConfirm) {
        this.rootView = rootView;
        this.imvClose = imvClose;
        this.txtOtp = txtOtp;
        this.btnConfirm = btnConfirm;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmLanteTixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmLanteTixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_confirm_lante_tix, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmLanteTixBinding bind(@NonNull View rootView) {
        int id;
        id = R.id.imvClose;
        AppCompatImageView imvClose = ViewFinder.findChildViewById(rootView, id);
        if (imvClose == null) {
            return missing(rootView, id);
        }
        id = R.id.txtOtp;
        AppCompatTextView txtOtp = ViewFinder.findChildViewById(rootView, id);
        if (txtOtp == null) {
            return missing(rootView, id);
        }
        id = R.id.btnConfirm;
        AppCompatButton btnConfirm = ViewFinder.findChildViewById(rootView, id);
        if (btnConfirm == null) {
            return missing(rootView, id);
        }
        return new DialogConfirmLanteTixBinding((LinearLayout) rootView, imvClose, txtOtp, btnConfirm);
    }

    private static DialogConfirmLanteTixBinding missing(View rootView, int id) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
