/*
 * Inflates activity_result_kyc without a parent and collects its image, two text views and three
 * buttons into final fields. inflate looks the six views up in a fixed order, each lookup inside
 * the previous one's success branch, and returns a binding only when all six are found. Otherwise
 * control falls out of the nested branches to a single throw.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

/**
 * Holds the views of activity_result_kyc: the result icon and texts and its three buttons.
 */
public final class ActivityResultKycBinding {
    public final LinearLayout root;

    public final AppCompatImageView imvResult;

    public final AppCompatTextView tvResultTitle;

    public final AppCompatTextView tvResultMessage;

    public final AppCompatButton btnContinue;

    public final AppCompatButton btnClose;

    public final AppCompatButton btnSupport;

    private ActivityResultKycBinding(LinearLayout root, AppCompatImageView imvResult, AppCompatTextView tvResultTitle,
        AppCompatTextView tvResultMessage, AppCompatButton btnContinue, AppCompatButton btnClose,
        AppCompatButton btnSupport) {
        this.root = root;
        this.imvResult = imvResult;
        this.tvResultTitle = tvResultTitle;
        this.tvResultMessage = tvResultMessage;
        this.btnContinue = btnContinue;
        this.btnClose = btnClose;
        this.btnSupport = btnSupport;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ActivityResultKycBinding inflate(LayoutInflater inflater) {
        // With a null parent the root comes back detached, and its layout_ attributes are not
        // applied until something adds it.
        View root = inflater.inflate(R.layout.activity_result_kyc, null, false);
        // id is updated before each lookup, so after a failure it still holds the id that failed.
        // If tvResultMessage is absent, the exception names R.id.tvResultMessage and the three
        // buttons are never looked up.
        int id = R.id.imvResult;
        AppCompatImageView imvResult = root.findViewById(id);
        if (imvResult != null) {
            id = R.id.tvResultTitle;
            AppCompatTextView tvResultTitle = root.findViewById(id);
            if (tvResultTitle != null) {
                id = R.id.tvResultMessage;
                AppCompatTextView tvResultMessage = root.findViewById(id);
                if (tvResultMessage != null) {
                    id = R.id.btnContinue;
                    AppCompatButton btnContinue = root.findViewById(id);
                    if (btnContinue != null) {
                        id = R.id.btnClose;
                        AppCompatButton btnClose = root.findViewById(id);
                        if (btnClose != null) {
                            id = R.id.btnSupport;
                            AppCompatButton btnSupport = root.findViewById(id);
                            if (btnSupport != null) {
                                // The cast assumes the layout's root element is a LinearLayout.
                                return new ActivityResultKycBinding((LinearLayout) root, imvResult, tvResultTitle,
                                    tvResultMessage, btnContinue, btnClose, btnSupport);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; getResourceName turns the numeric id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
