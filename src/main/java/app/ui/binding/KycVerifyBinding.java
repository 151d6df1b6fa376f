/*
 * Binds ui_auth_kyc_verify with a labelled block. Each lookup first records its id and breaks out
 * on null, so the single throw after the block names the first absent view. The toolbar child is
 * wrapped in a nested ToolbarBinding before the remaining four views are found. A full match
 * returns a holder whose root is cast to LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView;
import views.ViewFinder;

/**
 * Views of the face-video check on sign-in from a new device (ui_auth_kyc_verify): the camera preview, the countdown line, the upload spinner and the record button.
 */
public final class KycVerifyBinding {
    public final LinearLayout rootView;

    /**
     * The nested holder built from the child with id toolbar.
     */
    public final ToolbarBinding toolbar;

    /**
     * Bound from id vlCountDown.
     */
    public final AppCompatTextView titleView;

    public final AutoFitTextureView textureRecordView;

    public final ProgressBar progressBar;

    public final AppCompatButton btnVerify;

    public KycVerifyBinding(LinearLayout rootView, ToolbarBinding toolbar, AppCompatTextView titleView, AutoFitTextureView textureRecordView, ProgressBar progressBar, AppCompatButton btnVerify) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.titleView = titleView;
        this.textureRecordView = textureRecordView;
        this.progressBar = progressBar;
        this.btnVerify = btnVerify;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static KycVerifyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static KycVerifyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps root as the inflated layout rather than parent. Attaching is done by hand
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.ui_auth_kyc_verify, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static KycVerifyBinding bind(View root) {
        // Declared outside the block so that its last value is still readable after a break.
        int id;
        missingId: {
            id = R.id.toolbar;
            View toolbarView = ViewFinder.findChildViewById(root, id);
            if (toolbarView == null) {
                break missingId;
            }
            // ToolbarBinding.bind runs its own lookups. If it fails, it throws before any later id
            // here is checked, so the message then comes from the toolbar's binding, not from this
            // method.
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            id = R.id.vlCountDown;
            AppCompatTextView titleView = ViewFinder.findChildViewById(root, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.textureRecordView;
            AutoFitTextureView textureRecordView = ViewFinder.findChildViewById(root, id);
            if (textureRecordView == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = ViewFinder.findChildViewById(root, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.btnVerify;
            AppCompatButton btnVerify = ViewFinder.findChildViewById(root, id);
            if (btnVerify == null) {
                break missingId;
            }
            // Reached only when every lookup succeeded; the return skips the throw below.
            return new KycVerifyBinding((LinearLayout) root, toolbar, titleView, textureRecordView, progressBar, btnVerify);
        }
        // For example, if progressBar is absent, id was last set to R.id.progressBar, so its
        // resource name is reported. The local reuses the label's name, which Java allows because
        // labels and variables live in separate namespaces.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
