/*
 * Binds fragment_kyc_tp_bank to typed fields. inflate builds the tree and calls bind. bind makes
 * seventeen lookups in a fixed order, one nested if per view, and constructs the binding only from
 * the innermost branch. The two toolbar views are not stored as separate fields of this class;
 * bind wraps them in a ToolbarBinding passed to the constructor. Unlike the dialog bindings, the
 * root is a public field, the views carry no nullness annotations, and there is no single-argument
 * inflate.
 */
package com.renlaria.foxpay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.otaliastudios.cameraview.CameraView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.CircleView;

import views.ViewFinder;

/**
 * Views of fragment_kyc_tp_bank, the partner bank's face-direction capture: the front camera with
 * its guide circle, one arrow per direction, the five thumbnails of the captured directions, the
 * flash overlay and the button that goes on once every direction is captured.
 */
public final class FragmentKycTpBankBinding {
    /**
     * Groups the two toolbar views, which bind finds on the fragment root. It holds no root view
     * of its own. Within this class it is created only in bind.
     */
    public static final class ToolbarBinding {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        public ToolbarBinding(AppCompatImageView imvToolbarLeft, AppCompatTextView tvTitle) {
            this.imvToolbarLeft = imvToolbarLeft;
            this.tvTitle = tvTitle;
        }
    }

    /**
     * The same object getRoot returns. Here it is public, while the dialog bindings keep their
     * root private.
     */
    public final ConstraintLayout root;
    public final AppCompatButton btComplete;
    public final CameraView cameraView;
    public final ImageView ivArrowBottom;
    public final ImageView ivArrowLeft;
    public final ImageView ivArrowRight;
    public final ImageView ivArrowTop;
    public final AppCompatImageView ivBottom;
    public final AppCompatImageView ivCenter;
    public final AppCompatImageView ivLeft;
    public final AppCompatImageView ivRight;
    public final AppCompatImageView ivTop;
    /**
     * Built in bind from imvToolbarLeft and tvTitle, so both of those views must be present for
     * the binding to exist at all.
     */
    public final ToolbarBinding toolbar;
    public final TextView tvTutorial;
    public final TextView tvTutorialKyc;
    public final CircleView vMark;
    public final View vTakePhoto;

    private FragmentKycTpBankBinding(ConstraintLayout root, AppCompatButton btComplete, CameraView cameraView,
            ImageView ivArrowBottom, ImageView ivArrowLeft, ImageView ivArrowRight, ImageView ivArrowTop,
            AppCompatImageView ivBottom, AppCompatImageView ivCenter, AppCompatImageView ivLeft,
            AppCompatImageView ivRight, AppCompatImageView ivTop, ToolbarBinding toolbar, TextView tvTutorial,
            TextView tvTutorialKyc, CircleView vMark, View vTakePhoto) {
        this.root = root;
        this.btComplete = btComplete;
        this.cameraView = cameraView;
        this.ivArrowBottom = ivArrowBottom;
        this.ivArrowLeft = ivArrowLeft;
        this.ivArrowRight = ivArrowRight;
        this.ivArrowTop = ivArrowTop;
        this.ivBottom = ivBottom;
        this.ivCenter = ivCenter;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.ivTop = ivTop;
        this.toolbar = toolbar;
        this.tvTutorial = tvTutorial;
        this.tvTutorialKyc = tvTutorialKyc;
        this.vMark = vMark;
        this.vTakePhoto = vTakePhoto;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * parent must be non-null whenever attachToParent is true, because addView is then called on
     * it directly. With attachToParent false, parent may be null and is only used for layout
     * params.
     */
    public static FragmentKycTpBankBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false prevents the inflater from attaching; the explicit addView below does it only when
        // asked.
        View root = inflater.inflate(R.layout.fragment_kyc_tp_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Looks the views up in order; the exception names the first one missing. */
    public static FragmentKycTpBankBinding bind(View view) {
        // Each lookup runs only if every earlier one succeeded. id is updated before each lookup,
        // so it always holds the id just tried. When a result is null, control drops out of all
        // the enclosing ifs to the throw at the end, carrying that id.
        int id = R.id.btComplete;
        AppCompatButton btComplete = ViewFinder.findChildViewById(view, id);
        if (btComplete != null) {
            id = R.id.cameraView;
            CameraView cameraView = ViewFinder.findChildViewById(view, id);
            if (cameraView != null) {
                id = R.id.ivArrowBottom;
                ImageView ivArrowBottom = ViewFinder.findChildViewById(view, id);
                if (ivArrowBottom != null) {
                    id = R.id.ivArrowLeft;
                    ImageView ivArrowLeft = ViewFinder.findChildViewById(view, id);
                    if (ivArrowLeft != null) {
                        id = R.id.ivArrowRight;
                        ImageView ivArrowRight = ViewFinder.findChildViewById(view, id);
                        if (ivArrowRight != null) {
                            id = R.id.ivArrowTop;
                            ImageView ivArrowTop = ViewFinder.findChildViewById(view, id);
                            if (ivArrowTop != null) {
                                id = R.id.ivBottom;
                                AppCompatImageView ivBottom = ViewFinder.findChildViewById(view, id);
                                if (ivBottom != null) {
                                    id = R.id.ivCenter;
                                    AppCompatImageView ivCenter = ViewFinder.findChildViewById(view, id);
                                    // Example: if ivCenter is absent, id was just set to
                                    // R.id.ivCenter and this test fails. The nine lookups from
                                    // ivLeft to vTakePhoto never run, and the exception names
                                    // ivCenter.
                                    if (ivCenter != null) {
                                        id = R.id.ivLeft;
                                        AppCompatImageView ivLeft = ViewFinder.findChildViewById(view, id);
                                        if (ivLeft != null) {
                                            id = R.id.ivRight;
                                            AppCompatImageView ivRight = ViewFinder.findChildViewById(view, id);
                                            if (ivRight != null) {
                                                id = R.id.ivTop;
                                                AppCompatImageView ivTop = ViewFinder.findChildViewById(view, id);
                                                if (ivTop != null) {
                                                    // The toolbar's views are searched for from the
                                                    // fragment root like every other view, not from a
                                                    // separate toolbar view.
                                                    id = R.id.imvToolbarLeft;
                                                    AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(view, id);
                                                    if (imvToolbarLeft != null) {
                                                        id = R.id.tvTitle;
                                                        AppCompatTextView tvTitle = ViewFinder.findChildViewById(view, id);
                                                        if (tvTitle != null) {
                                                            id = R.id.tvTutorial;
                                                            TextView tvTutorial = ViewFinder.findChildViewById(view, id);
                                                            if (tvTutorial != null) {
                                                                id = R.id.tvTutorialKyc;
                                                                TextView tvTutorialKyc = ViewFinder.findChildViewById(view, id);
                                                                if (tvTutorialKyc != null) {
                                                                    id = R.id.vMark;
                                                                    CircleView vMark = ViewFinder.findChildViewById(view, id);
                                                                    if (vMark != null) {
                                                                        id = R.id.vTakePhoto;
                                                                        View vTakePhoto = ViewFinder.findChildViewById(view, id);
                                                                        if (vTakePhoto != null) {
                                                                            // Reached only when all seventeen lookups returned
                                                                            // non-null. The cast requires the given view to be a
                                                                            // ConstraintLayout, and the toolbar pair is wrapped
                                                                            // here.
                                                                            return new FragmentKycTpBankBinding((ConstraintLayout) view,
                                                                                btComplete, cameraView, ivArrowBottom, ivArrowLeft,
                                                                                ivArrowRight, ivArrowTop, ivBottom, ivCenter, ivLeft,
                                                                                ivRight, ivTop, new ToolbarBinding(imvToolbarLeft, tvTitle),
                                                                                tvTutorial, tvTutorialKyc, vMark, vTakePhoto);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, since the innermost branch returns. concat builds the
        // same message text as the dialog bindings' missing helpers.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
