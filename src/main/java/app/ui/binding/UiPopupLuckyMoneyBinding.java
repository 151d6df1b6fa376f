/*
 * Binds the lucky-money popup. inflate builds ui_popup_lucky_money and passes its root to bind.
 * bind finds the try-now button, the close icon and the rounded image, and keeps them with the
 * ConstraintLayout root. Each field holds a view found once, and a missing id ends bind with a
 * NullPointerException that names it, so no partly filled holder is ever returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * The views of layout ui_popup_lucky_money, found by id.
 */
public final class UiPopupLuckyMoneyBinding {
    public final ConstraintLayout root;
    public final AppCompatButton btnTryNow;
    public final AppCompatImageView imvClosePopup;
    /**
     * A RoundedImageView from the makeramen library, not an AndroidX widget. The view under
     * imvLuckyMoney must be of that class, or assigning the lookup result fails with
     * ClassCastException.
     */
    public final RoundedImageView imvLuckyMoney;

    public UiPopupLuckyMoneyBinding(ConstraintLayout root, AppCompatButton btnTryNow, AppCompatImageView imvClosePopup, RoundedImageView imvLuckyMoney) {
        this.root = root;
        this.btnTryNow = btnTryNow;
        this.imvClosePopup = imvClosePopup;
        this.imvLuckyMoney = imvLuckyMoney;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static UiPopupLuckyMoneyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static UiPopupLuckyMoneyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the inflater returns the layout root that bind casts, not
        // parent. Passing attachToParent as true with a null parent fails at addView.
        View view = inflater.inflate(R.layout.ui_popup_lucky_money, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated ui_popup_lucky_money; a missing view fails with its id's name. */
    public static UiPopupLuckyMoneyBinding bind(View rootView) {
        AppCompatButton btnTryNow = ViewFinder.findChildViewById(rootView, R.id.btnTryNow);
        if (btnTryNow == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnTryNow));
        }
        AppCompatImageView imvClosePopup = ViewFinder.findChildViewById(rootView, R.id.imvClosePopup);
        if (imvClosePopup == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvClosePopup));
        }
        RoundedImageView imvLuckyMoney = ViewFinder.findChildViewById(rootView, R.id.imvLuckyMoney);
        if (imvLuckyMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvLuckyMoney));
        }
        // Reached only when all three views were found. The root must be a ConstraintLayout for
        // this cast.
        return new UiPopupLuckyMoneyBinding((ConstraintLayout) rootView, btnTryNow, imvClosePopup, imvLuckyMoney);
    }
}
