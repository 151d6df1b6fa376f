package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewDrawable;
import views.ViewFinder;

/**
 * Views of the notice that the account must set a new password before going on (ui_update_info_login).
 */
public final class UpdateInfoBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView imvShield;

    public final CardView cardView;

    public final AppCompatTextView txtMsg1;

    public final TextViewDrawable txtMsg2;

    public final TextViewDrawable txtMsg3;

    public final AppCompatButton btnContinue;

    public UpdateInfoBinding(LinearLayout rootView, AppCompatImageView imvShield, CardView cardView, AppCompatTextView txtMsg1, TextViewDrawable txtMsg2, TextViewDrawable txtMsg3, AppCompatButton btnContinue) {
        this.rootView = rootView;
        this.imvShield = imvShield;
        this.cardView = cardView;
        this.txtMsg1 = txtMsg1;
        this.txtMsg2 = txtMsg2;
        this.txtMsg3 = txtMsg3;
        this.btnContinue = btnContinue;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UpdateInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UpdateInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ui_update_info_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static UpdateInfoBinding bind(View root) {
        int id;
        missingId: {
            id = R.id.imvShield;
            AppCompatImageView imvShield = ViewFinder.findChildViewById(root, id);
            if (imvShield == null) {
                break missingId;
            }
            id = R.id.cardView;
            CardView cardView = ViewFinder.findChildViewById(root, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.txtMsg1;
            AppCompatTextView txtMsg1 = ViewFinder.findChildViewById(root, id);
            if (txtMsg1 == null) {
                break missingId;
            }
            id = R.id.txtMsg2;
            TextViewDrawable txtMsg2 = ViewFinder.findChildViewById(root, id);
            if (txtMsg2 == null) {
                break missingId;
            }
            id = R.id.txtMsg3;
            TextViewDrawable txtMsg3 = ViewFinder.findChildViewById(root, id);
            if (txtMsg3 == null) {
                break missingId;
            }
            id = R.id.btnContinue;
            AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
            if (btnContinue == null) {
                break missingId;
            }
            return new UpdateInfoBinding((LinearLayout) root, imvShield, cardView, txtMsg1, txtMsg2, txtMsg3, btnContinue);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
