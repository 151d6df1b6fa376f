package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * The views of layout view_bank_info, found by id.
 */
public final class ViewBankInfoBinding {
    public final LinearLayout root;
    public final LinearLayout layoutBankInfo;
    public final AppCompatTextView vlTotalEmpty;
    public final LinearLayout layoutVoucher;
    public final AppCompatTextView vlVoucher;
    public final AppCompatImageView imvVoucherAction;
    public final View viewVoucherSelected;
    public final TextViewShowMoney vlFeeMoney;
    public final AppCompatTextView vlChangeBank;
    public final TextViewShowMoney vlTotalMoney;
    public final AppCompatTextView vlFee;
    public final LinearLayout llTotal;
    public final LinearLayout llFee;

    public ViewBankInfoBinding(LinearLayout root, LinearLayout layoutBankInfo, AppCompatTextView vlTotalEmpty, LinearLayout layoutVoucher, AppCompatTextView vlVoucher, AppCompatImageView imvVoucherAction, View viewVoucherSelected, TextViewShowMoney vlFeeMoney, AppCompatTextView vlChangeBank, TextViewShowMoney vlTotalMoney, AppCompatTextView vlFee, LinearLayout llTotal, LinearLayout llFee) {
        this.root = root;
        this.layoutBankInfo = layoutBankInfo;
        this.vlTotalEmpty = vlTotalEmpty;
        this.layoutVoucher = layoutVoucher;
        this.vlVoucher = vlVoucher;
        this.imvVoucherAction = imvVoucherAction;
        this.viewVoucherSelected = viewVoucherSelected;
        this.vlFeeMoney = vlFeeMoney;
        this.vlChangeBank = vlChangeBank;
        this.vlTotalMoney = vlTotalMoney;
        this.vlFee = vlFee;
        this.llTotal = llTotal;
        this.llFee = llFee;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ViewBankInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewBankInfoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.view_bank_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /** Binds the views of an inflated view_bank_info; a missing view fails with its id's name. */
    public static ViewBankInfoBinding bind(View rootView) {
        LinearLayout layoutBankInfo = ViewFinder.findChildViewById(rootView, R.id.layoutBankInfo);
        if (layoutBankInfo == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutBankInfo));
        }
        AppCompatTextView vlTotalEmpty = ViewFinder.findChildViewById(rootView, R.id.vlTotalEmpty);
        if (vlTotalEmpty == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlTotalEmpty));
        }
        LinearLayout layoutVoucher = ViewFinder.findChildViewById(rootView, R.id.layoutVoucher);
        if (layoutVoucher == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.layoutVoucher));
        }
        AppCompatTextView vlVoucher = ViewFinder.findChildViewById(rootView, R.id.vlVoucher);
        if (vlVoucher == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlVoucher));
        }
        AppCompatImageView imvVoucherAction = ViewFinder.findChildViewById(rootView, R.id.imvVoucherAction);
        if (imvVoucherAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imvVoucherAction));
        }
        View viewVoucherSelected = ViewFinder.findChildViewById(rootView, R.id.viewVoucherSelected);
        if (viewVoucherSelected == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewVoucherSelected));
        }
        TextViewShowMoney vlFeeMoney = ViewFinder.findChildViewById(rootView, R.id.vlFeeMoney);
        if (vlFeeMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlFeeMoney));
        }
        AppCompatTextView vlChangeBank = ViewFinder.findChildViewById(rootView, R.id.vlChangeBank);
        if (vlChangeBank == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlChangeBank));
        }
        TextViewShowMoney vlTotalMoney = ViewFinder.findChildViewById(rootView, R.id.vlTotalMoney);
        if (vlTotalMoney == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlTotalMoney));
        }
        AppCompatTextView vlFee = ViewFinder.findChildViewById(rootView, R.id.vlFee);
        if (vlFee == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vlFee));
        }
        LinearLayout llTotal = ViewFinder.findChildViewById(rootView, R.id.llTotal);
        if (llTotal == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llTotal));
        }
        LinearLayout llFee = ViewFinder.findChildViewById(rootView, R.id.llFee);
        if (llFee == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.llFee));
        }
        return new ViewBankInfoBinding((LinearLayout) rootView, layoutBankInfo, vlTotalEmpty, layoutVoucher, vlVoucher, imvVoucherAction, viewVoucherSelected, vlFeeMoney, vlChangeBank, vlTotalMoney, vlFee, llTotal, llFee);
    }
}
