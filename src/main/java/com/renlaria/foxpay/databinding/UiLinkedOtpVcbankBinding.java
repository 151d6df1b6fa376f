/*
 * Collects the views of the ui_linked_otp_vcbank layout into final fields. The toolbar icon and
 * title are grouped in a nested ToolbarBinding that keeps no toolbar container view. inflate
 * creates the tree and calls bind, which resolves thirteen views in order and aborts on the first
 * missing one. Both OTP input views are required together, so the layout must contain both for
 * bind to succeed. The class sets no text, state or listener on any of them.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.UnderlineNumberView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the OTP step of a bank link: the bank and the request (card or account number,
 * holder, time), the OTP field (digits, or letters and digits for banks that send such codes),
 * the confirm button and the number keyboard.
 */
public final class UiLinkedOtpVcbankBinding {
    /**
     * Holds only the icon and the title; there is no field for the toolbar container itself. Both
     * views are found from the screen root, not from a toolbar view.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvToolbarTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvToolbarTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvToolbarTitle = tvToolbarTitle;
        }
    }

    public final LinearLayout rootView;

    public final ToolbarBinding toolbar;

    /**
     * scvInputBankInfo is bound as a NestedScrollView. The item text views are still found from
     * root directly, not through this scroll view.
     */
    public final NestedScrollView scvInputBankInfo;

    public final RoundedImageView imvLogoBank;

    public final AppCompatTextView vlBankName;

    public final AppCompatTextView vlItem;

    public final AppCompatTextView vlItemNumber;

    public final AppCompatTextView vlItemFullName;

    public final AppCompatTextView vlItemTimeDate;

    /**
     * edtInputOTP is the project's UnderlineNumberView, while edtInputOtpAP is a plain
     * AppCompatEditText. Both are bound every time, and if either is absent bind fails.
     */
    public final UnderlineNumberView edtInputOTP;

    public final AppCompatEditText edtInputOtpAP;

    public final AppCompatButton btConfirm;

    public final MyNumberKeyboard myNumberKeyboardOTP;

    public UiLinkedOtpVcbankBinding(LinearLayout rootView, ToolbarBinding toolbar, NestedScrollView scvInputBankInfo, RoundedImageView imvLogoBank, AppCompatTextView vlBankName, AppCompatTextView vlItem, AppCompatTextView vlItemNumber, AppCompatTextView vlItemFullName, AppCompatTextView vlItemTimeDate, UnderlineNumberView edtInputOTP, AppCompatEditText edtInputOtpAP, AppCompatButton btConfirm, MyNumberKeyboard myNumberKeyboardOTP) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.scvInputBankInfo = scvInputBankInfo;
        this.imvLogoBank = imvLogoBank;
        this.vlBankName = vlBankName;
        this.vlItem = vlItem;
        this.vlItemNumber = vlItemNumber;
        this.vlItemFullName = vlItemFullName;
        this.vlItemTimeDate = vlItemTimeDate;
        this.edtInputOTP = edtInputOTP;
        this.edtInputOtpAP = edtInputOtpAP;
        this.btConfirm = btConfirm;
        this.myNumberKeyboardOTP = myNumberKeyboardOTP;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiLinkedOtpVcbankBinding inflate(LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root gets no LayoutParams from a
        // container.
        return inflate(inflater, null, false);
    }

    public static UiLinkedOtpVcbankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the return value as this layout's root. Attaching is done by hand
        // below and then requires a non-null parent.
        View root = inflater.inflate(R.layout.ui_linked_otp_vcbank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiLinkedOtpVcbankBinding bind(View root) {
        // Holds the id of the current lookup. After a break, it identifies the first missing view
        // in the order below.
        int id;
        missingId: {
            // The two toolbar views are looked up first, so a layout missing both of them and more
            // reports imvToolbarLeft.
            id = R.id.imvToolbarLeft;
            AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
            if (imvToolbarLeft == null) {
                break missingId;
            }
            id = R.id.tvToolbarTitle;
            AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
            if (tvToolbarTitle == null) {
                break missingId;
            }
            id = R.id.scvInputBankInfo;
            NestedScrollView scvInputBankInfo = ViewFinder.findChildViewById(root, id);
            if (scvInputBankInfo == null) {
                break missingId;
            }
            id = R.id.imvLogoBank;
            RoundedImageView imvLogoBank = ViewFinder.findChildViewById(root, id);
            if (imvLogoBank == null) {
                break missingId;
            }
            id = R.id.vlBankName;
            AppCompatTextView vlBankName = ViewFinder.findChildViewById(root, id);
            if (vlBankName == null) {
                break missingId;
            }
            id = R.id.vlItem;
            AppCompatTextView vlItem = ViewFinder.findChildViewById(root, id);
            if (vlItem == null) {
                break missingId;
            }
            id = R.id.vlItemNumber;
            AppCompatTextView vlItemNumber = ViewFinder.findChildViewById(root, id);
            if (vlItemNumber == null) {
                break missingId;
            }
            id = R.id.vlItemFullName;
            AppCompatTextView vlItemFullName = ViewFinder.findChildViewById(root, id);
            if (vlItemFullName == null) {
                break missingId;
            }
            id = R.id.vlItemTimeDate;
            AppCompatTextView vlItemTimeDate = ViewFinder.findChildViewById(root, id);
            if (vlItemTimeDate == null) {
                break missingId;
            }
            id = R.id.edtInputOTP;
            UnderlineNumberView edtInputOTP = ViewFinder.findChildViewById(root, id);
            if (edtInputOTP == null) {
                break missingId;
            }
            id = R.id.edtInputOtpAP;
            AppCompatEditText edtInputOtpAP = ViewFinder.findChildViewById(root, id);
            if (edtInputOtpAP == null) {
                break missingId;
            }
            id = R.id.btConfirm;
            AppCompatButton btConfirm = ViewFinder.findChildViewById(root, id);
            if (btConfirm == null) {
                break missingId;
            }
            id = R.id.myNumberKeyboardOTP;
            MyNumberKeyboard myNumberKeyboardOTP = ViewFinder.findChildViewById(root, id);
            if (myNumberKeyboardOTP == null) {
                break missingId;
            }
            // Builds the toolbar holder and the outer binding together. The cast needs the root to
            // be a LinearLayout, or ClassCastException is thrown.
            return new UiLinkedOtpVcbankBinding((LinearLayout) root, new ToolbarBinding(imvToolbarLeft, tvToolbarTitle), scvInputBankInfo, imvLogoBank, vlBankName, vlItem, vlItemNumber, vlItemFullName, vlItemTimeDate, edtInputOTP, edtInputOtpAP, btConfirm, myNumberKeyboardOTP);
        }
        // Example: with btConfirm absent and the eleven views looked up before it present, id is
        // R.id.btConfirm, and the message names that resource.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
