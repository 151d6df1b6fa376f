/*
 * Binds the ui_auth_confirm_otp tree: a PinView, the included toolbar bound through
 * ToolbarBinding, the countdown text and two AppCompatTextViews. Unlike the sibling bindings it
 * offers only the three-argument inflate, so callers must pass a parent, or null, and the attach
 * flag. bind nests its lookups instead of using a labelled block. The effect is the same: it
 * returns only when all five views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.pinview.PinView;

import views.ViewFinder;

/**
 * Views of the OTP entry screen (ui_auth_confirm_otp): the PIN field, the toolbar, the countdown,
 * the line naming the phone the code went to, and the resend link.
 */
public final class ConfirmOtpBinding {
    public final LinearLayout rootView;

    /**
     * Bound from R.id.pvConfirmOtp, not from an id named pinView.
     */
    public final PinView pinView;

    public final ToolbarBinding toolbar;

    public final TextView tvTime;

    public final AppCompatTextView vlPhoneNumber;

    public final AppCompatTextView vlResendOTP;

    public ConfirmOtpBinding(LinearLayout rootView, PinView pinView, ToolbarBinding toolbar,
        TextView tvTime, AppCompatTextView vlPhoneNumber, AppCompatTextView vlResendOTP) {
        this.rootView = rootView;
        this.pinView = pinView;
        this.toolbar = toolbar;
        this.tvTime = tvTime;
        this.vlPhoneNumber = vlPhoneNumber;
        this.vlResendOTP = vlResendOTP;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ConfirmOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attaching is done after inflation, so the root passed to bind is the layout's own
        // LinearLayout; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_auth_confirm_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static ConfirmOtpBinding bind(View root) {
        int id = R.id.pvConfirmOtp;
        PinView pinView = ViewFinder.findChildViewById(root, id);
        if (pinView != null) {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView != null) {
                // Built before tvTime is looked up, so any failure inside ToolbarBinding.bind
                // comes ahead of a report that tvTime is absent.
                ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
                id = R.id.tvTime;
                TextView tvTime = ViewFinder.findChildViewById(root, id);
                if (tvTime != null) {
                    id = R.id.vlPhoneNumber;
                    AppCompatTextView vlPhoneNumber = ViewFinder.findChildViewById(root, id);
                    if (vlPhoneNumber != null) {
                        id = R.id.vlResendOTP;
                        AppCompatTextView vlResendOTP = ViewFinder.findChildViewById(root, id);
                        if (vlResendOTP != null) {
                            // The cast requires the layout root to be a LinearLayout.
                            return new ConfirmOtpBinding((LinearLayout) root, pinView, toolbar, tvTime,
                                vlPhoneNumber, vlResendOTP);
                        }
                    }
                }
            }
        }
        // Every failed check falls out of the nested ifs to here; for example, an absent tvTime
        // leaves id at R.id.tvTime, which the message then names.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
