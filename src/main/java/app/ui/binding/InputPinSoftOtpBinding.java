/*
 * Binds the views of the soft OTP PIN layout, including a toolbar block handled by ToolbarBinding.
 * The constructor is private, so instances come only from inflate or bind, and every instance has
 * passed all the lookups. bind walks the ids with nested ifs. id is updated before each lookup,
 * and any null falls through to the single throw, which names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.pinview.PinView;

import views.ViewFinder;

/**
 * Views of fragment_input_pin_soft_otp: the soft OTP PIN field with its show/hide icon, the
 * wrong-PIN message and the in-app number keyboard.
 */
public final class InputPinSoftOtpBinding {
    /**
     * Filled by casting the bound view, so the layout's root element must be a ConstraintLayout.
     */
    public final ConstraintLayout root;
    public final ImageView ivShowOtp;
    public final LinearLayout llPinOtp;
    public final MyNumberKeyboard myNumberKeyboard;
    public final PinView pvOtp;
    public final ToolbarBinding toolbar;
    public final AppCompatTextView tvError;

    /**
     * Private, so no caller can build a binding holding null views.
     */
    private InputPinSoftOtpBinding(ConstraintLayout root, ImageView ivShowOtp, LinearLayout llPinOtp,
            MyNumberKeyboard myNumberKeyboard, PinView pvOtp, ToolbarBinding toolbar, AppCompatTextView tvError) {
        this.root = root;
        this.ivShowOtp = ivShowOtp;
        this.llPinOtp = llPinOtp;
        this.myNumberKeyboard = myNumberKeyboard;
        this.pvOtp = pvOtp;
        this.toolbar = toolbar;
        this.tvError = tvError;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * There is no one-argument overload here. Pass a null parent with attachToParent false to
     * inflate without attaching; true with a null parent fails at addView.
     */
    public static InputPinSoftOtpBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_input_pin_soft_otp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in order; the exception names the first one missing. */
    public static InputPinSoftOtpBinding bind(View view) {
        int id = R.id.ivShowOtp;
        ImageView ivShowOtp = ViewFinder.findChildViewById(view, id);
        if (ivShowOtp != null) {
            id = R.id.llPinOtp;
            LinearLayout llPinOtp = ViewFinder.findChildViewById(view, id);
            if (llPinOtp != null) {
                id = R.id.myNumberKeyboard;
                MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(view, id);
                if (myNumberKeyboard != null) {
                    id = R.id.pvOtp;
                    PinView pvOtp = ViewFinder.findChildViewById(view, id);
                    if (pvOtp != null) {
                        id = R.id.toolbar;
                        View toolbar = ViewFinder.findChildViewById(view, id);
                        if (toolbar != null) {
                            // The toolbar block is bound before tvError is looked up. A failure
                            // inside ToolbarBinding.bind surfaces from that call and hides a
                            // missing tvError.
                            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);
                            id = R.id.tvError;
                            AppCompatTextView tvError = ViewFinder.findChildViewById(view, id);
                            if (tvError != null) {
                                return new InputPinSoftOtpBinding((ConstraintLayout) view, ivShowOtp, llPinOtp,
                                    myNumberKeyboard, pvOtp, toolbarBinding, tvError);
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any if. For example, if pvOtp is missing, id was set to
        // R.id.pvOtp just before its lookup, so that name appears in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
