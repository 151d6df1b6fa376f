/*
 * Binds the views of the personal QR screen, so the code driving it can fill the code card, read
 * the amount and run save and share. inflate inflates the layout and passes its root to bind. bind
 * resolves the included toolbar into its own ToolbarBinding first, then checks the thirteen
 * remaining views one by one. The first absent view stops binding with an exception built by
 * missing, naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import views.ViewFinder;

/**
 * Views of my QR code: the toolbar, the code card (llGenCode: avatar, names, the QR image and the
 * amount asked), the add-amount link, save and share, and the progress while saving.
 */
public final class MyQrBinding {
    public final ConstraintLayout root;
    /**
     * A nested binding for the included toolbar, holding that layout's own views rather than being
     * a view itself.
     */
    public final ToolbarBinding toolbar;
    public final ConstraintLayout llGenCode;
    public final AppCompatImageView imvItemAvatar;
    public final AppCompatTextView txtUserFullName;
    public final AppCompatTextView vlUserFullname;
    public final AppCompatTextView vlUserName;
    public final AppCompatImageView imvQrCode;
    /**
     * Found under R.id.edtMoneyMyQr, not R.id.edtMoney, so the field name and the id differ.
     */
    public final EdittextMoneyView edtMoney;
    public final LinearLayout llAddMoney;
    public final AppCompatTextView txtEditMoney;
    public final AppCompatTextView txtSaveImage;
    public final AppCompatTextView txtShareImage;
    public final ProgressBar prbDownloading;

    public MyQrBinding(ConstraintLayout root, ToolbarBinding toolbar, ConstraintLayout llGenCode, AppCompatImageView imvItemAvatar, AppCompatTextView txtUserFullName, AppCompatTextView vlUserFullname, AppCompatTextView vlUserName, AppCompatImageView imvQrCode, EdittextMoneyView edtMoney, LinearLayout llAddMoney, AppCompatTextView txtEditMoney, AppCompatTextView txtSaveImage, AppCompatTextView txtShareImage, ProgressBar prbDownloading) {
        this.root = root;
        this.toolbar = toolbar;
        this.llGenCode = llGenCode;
        this.imvItemAvatar = imvItemAvatar;
        this.txtUserFullName = txtUserFullName;
        this.vlUserFullname = vlUserFullname;
        this.vlUserName = vlUserName;
        this.imvQrCode = imvQrCode;
        this.edtMoney = edtMoney;
        this.llAddMoney = llAddMoney;
        this.txtEditMoney = txtEditMoney;
        this.txtSaveImage = txtSaveImage;
        this.txtShareImage = txtShareImage;
        this.prbDownloading = prbDownloading;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static MyQrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException. The inflater is always told not to attach.
     */
    public static MyQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.ui_my_qr_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static MyQrBinding bind(View view) {
        // The toolbar is checked first. If it is absent, none of the other views are looked up,
        // and the message names the toolbar even if others are missing too.
        View toolbarView = ViewFinder.findChildViewById(view, R.id.toolbar);
        if (toolbarView == null) {
            throw missing(view, R.id.toolbar);
        }
        // ToolbarBinding.bind looks up its own views inside the toolbar view. Anything it throws
        // propagates before llGenCode is checked.
        ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
        // Each check below passes the same id twice, to the finder and to missing. The two must
        // match, or the exception names a different view than the one that was absent.
        ConstraintLayout llGenCode = ViewFinder.findChildViewById(view, R.id.llGenCode);
        if (llGenCode == null) {
            throw missing(view, R.id.llGenCode);
        }
        AppCompatImageView imvItemAvatar = ViewFinder.findChildViewById(view, R.id.imvItemAvatar);
        if (imvItemAvatar == null) {
            throw missing(view, R.id.imvItemAvatar);
        }
        AppCompatTextView txtUserFullName = ViewFinder.findChildViewById(view, R.id.txtUserFullName);
        if (txtUserFullName == null) {
            throw missing(view, R.id.txtUserFullName);
        }
        AppCompatTextView vlUserFullname = ViewFinder.findChildViewById(view, R.id.vlUserFullname);
        if (vlUserFullname == null) {
            throw missing(view, R.id.vlUserFullname);
        }
        AppCompatTextView vlUserName = ViewFinder.findChildViewById(view, R.id.vlUserName);
        if (vlUserName == null) {
            throw missing(view, R.id.vlUserName);
        }
        AppCompatImageView imvQrCode = ViewFinder.findChildViewById(view, R.id.imvQrCode);
        if (imvQrCode == null) {
            throw missing(view, R.id.imvQrCode);
        }
        EdittextMoneyView edtMoney = ViewFinder.findChildViewById(view, R.id.edtMoneyMyQr);
        if (edtMoney == null) {
            throw missing(view, R.id.edtMoneyMyQr);
        }
        LinearLayout llAddMoney = ViewFinder.findChildViewById(view, R.id.llAddMoney);
        if (llAddMoney == null) {
            throw missing(view, R.id.llAddMoney);
        }
        AppCompatTextView txtEditMoney = ViewFinder.findChildViewById(view, R.id.txtEditMoney);
        if (txtEditMoney == null) {
            throw missing(view, R.id.txtEditMoney);
        }
        AppCompatTextView txtSaveImage = ViewFinder.findChildViewById(view, R.id.txtSaveImage);
        if (txtSaveImage == null) {
            throw missing(view, R.id.txtSaveImage);
        }
        AppCompatTextView txtShareImage = ViewFinder.findChildViewById(view, R.id.txtShareImage);
        if (txtShareImage == null) {
            throw missing(view, R.id.txtShareImage);
        }
        ProgressBar prbDownloading = ViewFinder.findChildViewById(view, R.id.prbDownloading);
        if (prbDownloading == null) {
            throw missing(view, R.id.prbDownloading);
        }
        // The root is not looked up; the cast throws ClassCastException if the layout's root is
        // not a ConstraintLayout.
        return new MyQrBinding((ConstraintLayout) view, toolbar, llGenCode, imvItemAvatar, txtUserFullName, vlUserFullname, vlUserName, imvQrCode, edtMoney, llAddMoney, txtEditMoney, txtSaveImage, txtShareImage, prbDownloading);
    }

    /**
     * Returns the exception rather than throwing it, so every call in bind reads as throw
     * missing(...) and the compiler sees that path end there.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
