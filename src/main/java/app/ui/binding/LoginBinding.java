/*
 * Binds the password sign-in screen's views from ui_input_login, and either inflate path funnels
 * into bind. bind first wraps the toolbar in its own ToolbarBinding. It then looks up the avatar,
 * the password field, the fingerprint and forgot-password controls, the continue button with its
 * progress bar, and four text links, in that order. The first absent view stops the lookup and
 * throws a NullPointerException naming its id; otherwise one holder is built around the
 * LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the password sign-in (ui_input_login): the avatar and name, the password with the fingerprint button, forgot password, sign in with its spinner, another account, and the QR pay, support and notification links.
 */
public final class LoginBinding {
    public final LinearLayout rootView;

    /**
     * A nested binding, not a view; reach the toolbar's own views through its fields.
     */
    public final ToolbarBinding toolbar;

    /**
     * Typed as the library's RoundedImageView rather than a platform image view.
     */
    public final RoundedImageView imvAvatar;

    public final AppCompatTextView txtPCIDSS;

    public final AppCompatEditText edtPasswordLogin;

    /**
     * An image view, not a button, so it only responds to taps if a caller gives it a click
     * listener.
     */
    public final AppCompatImageView imvFingerSprint;

    /**
     * A text view, not a button, despite its name; likewise imvOtherAcc below is a text view, not
     * an image.
     */
    public final AppCompatTextView btnForgotPassword;

    public final AppCompatButton btnContinue;

    /**
     * The holder sets no visibility on this or on btnContinue; a caller decides when either one
     * shows.
     */
    public final ProgressBar prbLoading;

    public final AppCompatTextView imvOtherAcc;

    public final AppCompatTextView txtQrPay;

    public final AppCompatTextView txtSupport;

    public final AppCompatTextView txtNoti;

    /**
     * Stores every argument unchanged. Passing views in directly skips the null checks bind does,
     * so a null here only surfaces when a caller touches that field.
     */
    public LoginBinding(LinearLayout rootView, ToolbarBinding toolbar, RoundedImageView imvAvatar, AppCompatTextView txtPCIDSS, AppCompatEditText edtPasswordLogin, AppCompatImageView imvFingerSprint, AppCompatTextView btnForgotPassword, AppCompatButton btnContinue, ProgressBar prbLoading, AppCompatTextView imvOtherAcc, AppCompatTextView txtQrPay, AppCompatTextView txtSupport, AppCompatTextView txtNoti) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.imvAvatar = imvAvatar;
        this.txtPCIDSS = txtPCIDSS;
        this.edtPasswordLogin = edtPasswordLogin;
        this.imvFingerSprint = imvFingerSprint;
        this.btnForgotPassword = btnForgotPassword;
        this.btnContinue = btnContinue;
        this.prbLoading = prbLoading;
        this.imvOtherAcc = imvOtherAcc;
        this.txtQrPay = txtQrPay;
        this.txtSupport = txtSupport;
        this.txtNoti = txtNoti;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null. The root is inflated unattached and
        // then added, so bind always gets the layout's own root instead of the parent that an
        // attaching inflate returns.
        View root = inflater.inflate(R.layout.ui_input_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static LoginBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // The toolbar is wrapped right after it is found, before any later lookup runs; if a
            // later lookup fails, this ToolbarBinding is discarded and the method throws.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.imvAvatar;
            RoundedImageView imvAvatar = ViewFinder.findChildViewById(root, id);
            if (imvAvatar == null) {
                break missingId;
            }
            id = R.id.txtPCIDSS;
            AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(root, id);
            if (txtPCIDSS == null) {
                break missingId;
            }
            id = R.id.edtPasswordLogin;
            AppCompatEditText edtPasswordLogin = ViewFinder.findChildViewById(root, id);
            if (edtPasswordLogin == null) {
                break missingId;
            }
            id = R.id.imvFingerSprint;
            AppCompatImageView imvFingerSprint = ViewFinder.findChildViewById(root, id);
            if (imvFingerSprint == null) {
                break missingId;
            }
            id = R.id.btnForgotPassword;
            AppCompatTextView btnForgotPassword = ViewFinder.findChildViewById(root, id);
            if (btnForgotPassword == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            id = R.id.prbLoading;
            ProgressBar prbLoading = ViewFinder.findChildViewById(root, id);
            if (prbLoading == null) {
                break missingId;
            }
            id = R.id.imvOtherAcc;
            AppCompatTextView imvOtherAcc = ViewFinder.findChildViewById(root, id);
            if (imvOtherAcc == null) {
                break missingId;
            }
            id = R.id.txtQrPay;
            AppCompatTextView txtQrPay = ViewFinder.findChildViewById(root, id);
            if (txtQrPay == null) {
                break missingId;
            }
            id = R.id.txtSupport;
            AppCompatTextView txtSupport = ViewFinder.findChildViewById(root, id);
            if (txtSupport == null) {
                break missingId;
            }
            id = R.id.txtNoti;
            AppCompatTextView txtNoti = ViewFinder.findChildViewById(root, id);
            if (txtNoti == null) {
                break missingId;
            }
            // Reached only when all twelve lookups succeed; the root is cast to LinearLayout,
            // which fails for any other root type.
            return new LoginBinding((LinearLayout) root, toolbar, imvAvatar, txtPCIDSS, edtPasswordLogin, imvFingerSprint, btnForgotPassword, btnContinue, prbLoading, imvOtherAcc, txtQrPay, txtSupport, txtNoti);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
