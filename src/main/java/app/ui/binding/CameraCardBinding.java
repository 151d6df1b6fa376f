/*
 * Holds the views of one of six layouts in fourteen generically named fields, and the variant
 * field tells which constructor filled them. Each constructor takes its own set of widget types
 * and writes them into the same fields in its own order, so what a field holds depends on variant.
 * inflate builds the camera-capture layout: it inflates it unattached, looks up each required
 * child by id, and passes them to the variant 2 constructor, throwing if any is absent. The typed
 * getters read the fields as variant 2 lays them out, and cast wherever the declared field type is
 * wider.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.CircleView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.otaliastudios.cameraview.CameraView;

import views.ViewFinder;

public final class CameraCardBinding {
    /**
     * Returned by getRoot and cast by getConstraintRoot; variant 1 stores a Group here, and every
     * other variant stores a ConstraintLayout.
     */
    public final View contentRoot;

    public final View firstView;

    public final View secondView;

    public final View thirdView;

    /**
     * Declared Object because the variant 4 constructor stores a SlotBinding here; check variant
     * before casting it to a view type.
     */
    public final Object fourthView;

    public final View fifthView;

    public final View sixthView;

    /**
     * Declared Object because the variant 5 constructor stores a SlotBinding here.
     */
    public final Object seventhView;

    public final View eighthView;

    /**
     * Declared Object because variant 2 stores the toolbar SlotBinding here, which getToolbar
     * reads.
     */
    public final Object ninthView;

    /**
     * The one view field whose type is the same in every constructor: each passes an
     * AppCompatTextView, so getTvGuideDocument needs no cast.
     */
    public final AppCompatTextView firstText;

    public final View secondText;

    public final View thirdText;

    public final View footerView;

    // Tells which layout the fields were bound from.
    public final int variant;

    /**
     * Variant 1 stores a Group as the root, a RecyclerView in seventhView and money text views in
     * eighthView and footerView; inflate does not call this overload.
     */
    public CameraCardBinding(LinearLayout firstViewArg, Group contentRootArg, AppCompatImageView secondViewArg,
        AppCompatImageView thirdViewArg, LinearLayout fourthViewArg, LinearLayout fifthViewArg,
        LinearLayout sixthViewArg, RecyclerView seventhViewArg, TextViewShowMoney eighthViewArg, View ninthViewArg,
        AppCompatTextView firstTextArg, AppCompatTextView secondTextArg, AppCompatTextView thirdTextArg,
        TextViewShowMoney footerViewArg) {
        this.variant = 1;
        this.firstView = firstViewArg;
        this.contentRoot = contentRootArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.firstText = firstTextArg;
        this.secondText = secondTextArg;
        this.thirdText = thirdTextArg;
        this.footerView = footerViewArg;
    }

    /**
     * Finds the required children in a fixed order, with one nested check per view; the first null
     * stops the chain and falls through to the throw at the end. On success it returns a variant 2
     * binding.
     */
    public static CameraCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing false leaves the new view unattached; parent only supplies layout parameters, so
        // the caller must add the returned root itself.
        View root = inflater.inflate(R.layout.ui_camera_card, parent, false);
        // id is overwritten before every lookup, so at the throw it holds the first id that came
        // back null; for example, if the button and frame are found but the outline image is not,
        // the message names R.id.imvFrame.
        int id = R.id.btnCameraCapture;
        AppCompatButton btnCameraCapture = ((AppCompatButton) ViewFinder.findView(root, id));
        if (btnCameraCapture != null) {
            id = R.id.frameCamera;
            FrameLayout frameCamera = ((FrameLayout) ViewFinder.findView(root, id));
            if (frameCamera != null) {
                // The root is cast only after two lookups have succeeded; a root of another type
                // fails here with ClassCastException rather than with the missing-view message.
                ConstraintLayout cameraRoot = ((ConstraintLayout) root);
                id = R.id.imvFrame;
                AppCompatImageView imvFrame = ((AppCompatImageView) ViewFinder.findView(root, id));
                if (imvFrame != null) {
                    id = R.id.imvGuideKyc;
                    AppCompatImageView imvGuideKyc = ((AppCompatImageView) ViewFinder.findView(root, id));
                    if (imvGuideKyc != null) {
                        id = R.id.progressCapture;
                        ProgressBar progressCapture = ((ProgressBar) ViewFinder.findView(root, id));
                        if (progressCapture != null) {
                            id = R.id.textureView;
                            AutoFitTextureView textureView = ((AutoFitTextureView) ViewFinder.findView(root, id));
                            if (textureView != null) {
                                id = R.id.toolbar;
                                View toolbar = ViewFinder.findView(root, id);
                                if (toolbar != null) {
                                    // The toolbar is wrapped by SlotBinding.a. This is the only child not
                                    // handed over as found.
                                    SlotBinding binding_toolbar = SlotBinding.a(toolbar);
                                    id = R.id.tvGuideDocument;
                                    AppCompatTextView tvGuideDocument = ((AppCompatTextView) ViewFinder.findView(root, id));
                                    if (tvGuideDocument != null) {
                                        id = R.id.viewPaddingBottom;
                                        View viewPaddingBottom = ViewFinder.findView(root, id);
                                        if (viewPaddingBottom != null) {
                                            id = R.id.viewPaddingEnd;
                                            View viewPaddingEnd = ViewFinder.findView(root, id);
                                            if (viewPaddingEnd != null) {
                                                id = R.id.viewPaddingStart;
                                                View viewPaddingStart = ViewFinder.findView(root, id);
                                                if (viewPaddingStart != null) {
                                                    id = R.id.viewPaddingTop;
                                                    View viewPaddingTop = ViewFinder.findView(root, id);
                                                    if (viewPaddingTop != null) {
                                                        // Argument order fits the variant 2 overload: the
                                                        // root goes in both as contentRoot and as fifthView,
                                                        // and the four padding views land in firstView,
                                                        // secondText, thirdText and footerView.
                                                        return new CameraCardBinding(cameraRoot, btnCameraCapture, frameCamera, cameraRoot, imvFrame, imvGuideKyc, progressCapture, textureView, binding_toolbar, tvGuideDocument, viewPaddingBottom, viewPaddingEnd, viewPaddingStart, viewPaddingTop);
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
        // Reached when any lookup above returns null; getResourceName turns the stored id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** The root view of the bound layout. */
    public View getRoot() {
        // The type returned depends on variant: a Group for variant 1 and a ConstraintLayout for
        // every other variant.
        return contentRoot;
    }

    /** ui_camera_card (variant 2): the capture button. */
    public AppCompatButton getBtnCameraCapture() {
        // sixthView holds an AppCompatButton in every variant except 1, which stores a
        // LinearLayout there, so on a variant 1 binding this cast throws.
        return (AppCompatButton) sixthView;
    }

    /** ui_camera_card (variant 2): the frame that holds the camera preview. */
    public FrameLayout getFlPreviewLayout() {
        // fourthView is an Object field that holds a SlotBinding in variant 4 and an
        // AppCompatEditText in variant 3, so this cast works only when a FrameLayout was stored
        // there, as inflate does.
        return (FrameLayout) fourthView;
    }

    /** ui_camera_card (variant 2): the preview's texture view. */
    public AutoFitTextureView getTextureView() {
        // eighthView is a Guideline in variant 3 and a TextView in variant 5, so this cast needs a
        // variant 2 binding.
        return (AutoFitTextureView) eighthView;
    }

    /** ui_camera_card (variant 2): the card outline drawn over the preview. */
    public AppCompatImageView getImvFrame() {
        // Only variant 4 puts something other than an AppCompatImageView here, a CardView, so the
        // cast fails on that variant alone.
        return (AppCompatImageView) secondView;
    }

    /** ui_camera_card (variant 2): the guide picture for the side being photographed. */
    public AppCompatImageView getImvGuideKyc() {
        // thirdView is a ConstraintLayout in variant 4 and a CameraView in variant 5, so the cast
        // fails on those two variants.
        return (AppCompatImageView) thirdView;
    }

    /** ui_camera_card (variant 2): the guide text under the frame. */
    public AppCompatTextView getTvGuideDocument() {
        // This works on any variant because every constructor fills firstText, but the view holds
        // the guide text only in variant 2.
        return firstText;
    }

    /** ui_camera_card (variant 2): the capture progress. */
    public ProgressBar getProgressCapture() {
        // seventhView holds a ProgressBar only in variant 2; the other variants store a
        // RecyclerView, RoundedImageView, Guideline or SlotBinding there, so the cast fails on
        // them.
        return (ProgressBar) seventhView;
    }

    /** ui_camera_card (variant 2): the toolbar's back icon and title. */
    public ToolbarViews getToolbar() {
        // Builds a new ToolbarViews on each call; variant 2 is the only constructor that puts a
        // SlotBinding in ninthView, so the cast fails on any other variant.
        return new ToolbarViews((SlotBinding) ninthView);
    }

    /** The toolbar included in ui_camera_card, bound by SlotBinding.a (d: back icon, g: title). */
    public static final class ToolbarViews {
        public final AppCompatImageView imvToolbarLeft;
        public final AppCompatTextView tvTitle;

        /**
         * Copies the two references once, when the object is built; each cast throws if its slot
         * holds a different view type.
         */
        ToolbarViews(SlotBinding toolbar) {
            this.imvToolbarLeft = (AppCompatImageView) toolbar.d;
            this.tvTitle = (AppCompatTextView) toolbar.g;
        }
    }

    /**
     * All five branches perform the same cast, so the result does not depend on variant; the cast
     * succeeds for variants 0, 2, 3, 4 and 5, whose constructors take a ConstraintLayout root.
     */
    public ConstraintLayout getConstraintRoot() {
        switch(variant) {
            case 0:
                return ((ConstraintLayout) contentRoot);

            case 2:
                return (ConstraintLayout) contentRoot;

            case 3:
                return (ConstraintLayout) contentRoot;

            case 4:
                return (ConstraintLayout) contentRoot;

            default:
                return ((ConstraintLayout) contentRoot);
        }
    }

    /**
     * Variant 4 puts a SlotBinding in fourthView and a CardView in secondView, and fills eight of
     * the remaining fields with AppCompatTextViews.
     */
    public CameraCardBinding(ConstraintLayout contentRootArg, AppCompatButton sixthViewArg, CardView secondViewArg,
        RoundedImageView seventhViewArg, ConstraintLayout thirdViewArg, SlotBinding fourthViewArg,
        AppCompatTextView firstTextArg, AppCompatTextView secondTextArg, AppCompatTextView thirdTextArg,
        AppCompatTextView footerViewArg, AppCompatTextView fifthViewArg, AppCompatTextView eighthViewArg,
        AppCompatTextView ninthViewArg, AppCompatTextView firstViewArg) {
        this.variant = 4;
        this.contentRoot = contentRootArg;
        this.sixthView = sixthViewArg;
        this.secondView = secondViewArg;
        this.seventhView = seventhViewArg;
        this.thirdView = thirdViewArg;
        this.fourthView = fourthViewArg;
        this.firstText = firstTextArg;
        this.secondText = secondTextArg;
        this.thirdText = thirdTextArg;
        this.footerView = footerViewArg;
        this.fifthView = fifthViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.firstView = firstViewArg;
    }

    /**
     * This is variant 2, the overload inflate calls, and its field order is the one the typed
     * getters expect.
     */
    public CameraCardBinding(ConstraintLayout contentRootArg, AppCompatButton sixthViewArg, FrameLayout fourthViewArg,
        ConstraintLayout fifthViewArg, AppCompatImageView secondViewArg, AppCompatImageView thirdViewArg,
        ProgressBar seventhViewArg, AutoFitTextureView eighthViewArg, SlotBinding ninthViewArg,
        AppCompatTextView firstTextArg, View firstViewArg, View secondTextArg, View thirdTextArg,
        View footerViewArg) {
        this.variant = 2;
        this.contentRoot = contentRootArg;
        this.sixthView = sixthViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.firstText = firstTextArg;
        this.firstView = firstViewArg;
        this.secondText = secondTextArg;
        this.thirdText = thirdTextArg;
        this.footerView = footerViewArg;
    }

    /**
     * Variant 3 stores five Guidelines (fifthView, seventhView, eighthView, ninthView, firstView),
     * an edit field in fourthView, a TextInputLayout in thirdText and a ConstraintLayout in
     * footerView.
     */
    public CameraCardBinding(ConstraintLayout contentRootArg, AppCompatButton sixthViewArg,
        AppCompatEditText fourthViewArg, Guideline fifthViewArg, Guideline seventhViewArg, Guideline eighthViewArg,
        Guideline ninthViewArg, Guideline firstViewArg, AppCompatImageView secondViewArg,
        TextInputLayout thirdTextArg, AppCompatTextView firstTextArg, AppCompatImageView thirdViewArg,
        AppCompatTextView secondTextArg, ConstraintLayout footerViewArg) {
        this.variant = 3;
        this.contentRoot = contentRootArg;
        this.sixthView = sixthViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.thirdText = thirdTextArg;
        this.firstText = firstTextArg;
        this.thirdView = thirdViewArg;
        this.secondText = secondTextArg;
        this.footerView = footerViewArg;
    }

    /**
     * Variant 0 holds three RoundedImageViews in seventhView, eighthView and ninthView, a
     * LinearLayout in firstView and the button in sixthView.
     */
    public CameraCardBinding(ConstraintLayout contentRootArg, AppCompatImageView secondViewArg,
        AppCompatImageView thirdViewArg, AppCompatButton sixthViewArg, AppCompatImageView fourthViewArg,
        RoundedImageView seventhViewArg, RoundedImageView eighthViewArg, AppCompatImageView fifthViewArg,
        RoundedImageView ninthViewArg, LinearLayout firstViewArg, AppCompatTextView firstTextArg,
        AppCompatTextView secondTextArg, AppCompatTextView thirdTextArg, AppCompatTextView footerViewArg) {
        this.variant = 0;
        this.contentRoot = contentRootArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.fourthView = fourthViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.fifthView = fifthViewArg;
        this.ninthView = ninthViewArg;
        this.firstView = firstViewArg;
        this.firstText = firstTextArg;
        this.secondText = secondTextArg;
        this.thirdText = thirdTextArg;
        this.footerView = footerViewArg;
    }

    /**
     * Variant 5 carries a CameraView in thirdView, a Switch in fifthView, a SlotBinding in
     * seventhView and a CircleView in thirdText.
     */
    public CameraCardBinding(ConstraintLayout contentRootArg, AppCompatImageView secondViewArg,
        AppCompatButton sixthViewArg, CameraView thirdViewArg, ImageView fourthViewArg, Switch fifthViewArg,
        SlotBinding seventhViewArg, TextView eighthViewArg, AppCompatTextView firstTextArg, TextView ninthViewArg,
        TextView firstViewArg, CardView secondTextArg, CircleView thirdTextArg, View footerViewArg) {
        this.variant = 5;
        this.contentRoot = contentRootArg;
        this.secondView = secondViewArg;
        this.sixthView = sixthViewArg;
        this.thirdView = thirdViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.firstText = firstTextArg;
        this.ninthView = ninthViewArg;
        this.firstView = firstViewArg;
        this.secondText = secondTextArg;
        this.thirdText = thirdTextArg;
        this.footerView = footerViewArg;
    }
}
