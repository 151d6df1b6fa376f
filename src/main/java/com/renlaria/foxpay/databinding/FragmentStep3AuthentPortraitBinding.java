/*
 * Inflates the portrait-recording step's layout and looks up its eight child views by id. It fails
 * with a NullPointerException that names the first view absent. Five views are stored under
 * generic field names and typed only as View, although inflate finds them as AutoFitTextureView,
 * AppCompatButton and ProgressBar. A caller must cast them back to use those types' own methods.
 * The private constructor leaves inflate as the only way to get an instance.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView;

/**
 * Holds the views of fragment_step3_authent_portrait. The shared helpers reach them under their
 * generic names: titleView is the countdown text, firstView the continue button, secondView the
 * record button, fifthView the upload progress and textureRecordView the camera preview.
 */
public final class FragmentStep3AuthentPortraitBinding {
    public final LinearLayout root;

    public final AppCompatImageView ivBack;

    public final AppCompatTextView tvTitle;

    public final AppCompatTextView tvGuide;

    /**
     * Found under R.id.tvCountDown, not under an id matching the field name.
     */
    public final AppCompatTextView titleView;

    /**
     * Declared as View, but the constructor accepts only an AutoFitTextureView, so the stored
     * object is always that type and a cast back to it holds.
     */
    public final View textureRecordView;

    /**
     * firstView, secondView and fifthView follow the same pattern. They are stored as View but
     * built only from an AppCompatButton (btnContinue), an AppCompatButton (btnRecord) and a
     * ProgressBar (prbUploadVideo) respectively.
     */
    public final View firstView;

    public final View secondView;

    public final View fifthView;

    private FragmentStep3AuthentPortraitBinding(LinearLayout root, AppCompatImageView ivBack, AppCompatTextView tvTitle,
        AppCompatTextView tvGuide, AppCompatTextView titleView, AutoFitTextureView textureRecordView,
        AppCompatButton firstView, AppCompatButton secondView, ProgressBar fifthView) {
        this.root = root;
        this.ivBack = ivBack;
        this.tvTitle = tvTitle;
        this.tvGuide = tvGuide;
        this.titleView = titleView;
        this.textureRecordView = textureRecordView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.fifthView = fifthView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static FragmentStep3AuthentPortraitBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The layout is inflated detached, using parent only for layout parameters. Attaching is
        // done explicitly afterwards, which requires a non-null parent when attach is true.
        View root = inflater.inflate(R.layout.fragment_step3_authent_portrait, parent, false);
        if (attach) {
            parent.addView(root);
        }
        // Each nested check sets id before its lookup, so the throw at the end reports the exact
        // view that was not found. The order of lookups decides which name is reported when
        // several are missing.
        int id = R.id.ivBack;
        AppCompatImageView ivBack = root.findViewById(id);
        if (ivBack != null) {
            id = R.id.tvTitle;
            AppCompatTextView tvTitle = root.findViewById(id);
            if (tvTitle != null) {
                // The guide text is looked up as tvGuidePortrait but stored in the tvGuide field.
                id = R.id.tvGuidePortrait;
                AppCompatTextView tvGuide = root.findViewById(id);
                if (tvGuide != null) {
                    id = R.id.tvCountDown;
                    AppCompatTextView titleView = root.findViewById(id);
                    if (titleView != null) {
                        id = R.id.textureRecordView;
                        AutoFitTextureView textureRecordView = root.findViewById(id);
                        if (textureRecordView != null) {
                            id = R.id.btnContinue;
                            AppCompatButton firstView = root.findViewById(id);
                            if (firstView != null) {
                                id = R.id.btnRecord;
                                AppCompatButton secondView = root.findViewById(id);
                                if (secondView != null) {
                                    id = R.id.prbUploadVideo;
                                    ProgressBar fifthView = root.findViewById(id);
                                    if (fifthView != null) {
                                        // Reached only when all eight lookups succeeded; the root
                                        // cast requires the layout's top element to be a
                                        // LinearLayout.
                                        return new FragmentStep3AuthentPortraitBinding((LinearLayout) root, ivBack, tvTitle,
                                            tvGuide, titleView, textureRecordView, firstView, secondView, fifthView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
