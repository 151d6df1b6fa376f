/*
 * Inflates the QR-scanning layout and resolves its back icon, title, scanner view and guide text
 * into final fields, so callers hold typed references instead of searching by id. The constructor
 * is private, so inflate is the only way to build an instance. It either returns a binding whose
 * views are all non-null or throws a NullPointerException that names the missing view.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.renlaria.foxpay.R;

/**
 * Holds the views of fragment_scan_qr_kyc: the toolbar, the QR scanner and its guide text.
 */
public final class FragmentScanQrKycBinding {
    /**
     * The inflated layout's root, cast to LinearLayout in inflate; getRoot returns it for use as
     * the fragment's content view.
     */
    public final LinearLayout root;

    public final AppCompatImageView ivBack;

    public final AppCompatTextView tvTitle;

    public final CodeScannerView scannerView;

    public final AppCompatTextView tvGuideQr;

    private FragmentScanQrKycBinding(LinearLayout root, AppCompatImageView ivBack, AppCompatTextView tvTitle,
        CodeScannerView scannerView, AppCompatTextView tvGuideQr) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.scannerView = scannerView;
        this.tvGuideQr = tvGuideQr;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentScanQrKycBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Passing parent with attach false lets the inflater take layout parameters from parent
        // without adding the view to it. Adding happens below only when attach is true, so parent
        // must be non-null in that case.
        View root = inflater.inflate(R.layout.fragment_scan_qr_kyc, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // id is reassigned before each lookup, so when a check fails it still names the view that
        // was missing, and the exception reports that one. Example: if tvTitle is absent, id holds
        // R.id.tvTitle when the nested ifs fall through to the throw.
        int id = R.id.ivBack;
        AppCompatImageView ivBack = root.findViewById(id);
        if (ivBack != null) {
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = root.findViewById(id);
            if (tvTitle != null) {
                id = R.id.scannerView;
                CodeScannerView scannerView = root.findViewById(id);
                if (scannerView != null) {
                    id = R.id.tvGuideQr;
                    AppCompatTextView tvGuideQr = root.findViewById(id);
                    if (tvGuideQr != null) {
                        // The cast assumes the layout's root element is a LinearLayout; otherwise
                        // a ClassCastException is thrown here.
                        return new FragmentScanQrKycBinding((LinearLayout) root, ivBack, tvTitle, scannerView, tvGuideQr);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
