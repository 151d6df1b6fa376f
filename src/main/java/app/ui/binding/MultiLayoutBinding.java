/*
 * Bundles the views of several different layouts into one class, and the int variant tells which
 * layout an instance holds. Every constructor but the first fixes its own variant (1, 2, 3, 4, 5,
 * 7, 8 or 9). Each stores its widgets under shared field names whose widget types change by
 * variant, so the fields are typed View or Object rather than by widget. The two static inflate
 * methods inflate a layout and look up every required child by id in a fixed chain. On success
 * they call the matching constructor; otherwise they throw a NullPointerException naming the first
 * missing id. getRoot then picks the root by variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.common.view.UnderlineNumberView;
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView;
import com.kyleduo.switchbutton.SwitchButton;

import views.ViewFinder;

public final class MultiLayoutBinding {
    // Tells which of the layouts below this binding holds
    public final int variant;
    /**
     * Typed ViewGroup because the roots differ by constructor: a CardView for variant 1, a
     * LinearLayout for variant 3 and a ConstraintLayout for every other constructor.
     */
    public final ViewGroup root;
    public final View firstView;
    public final View secondView;
    /**
     * The Object-typed fields exist because some variants put a binding object rather than a View
     * in them, as variant 8 does with the SlotBinding in eighthView. In the constructors with
     * typed parameters, thirdView through sixthView receive only Views.
     */
    public final Object thirdView;
    public final Object fourthView;
    public final Object fifthView;
    public final Object sixthView;
    public final Object seventhView;
    /**
     * Every constructor fills titleView with an AppCompatTextView, but which text it is differs:
     * in variant 1 it is the view found at btnEndTime, in variant 7 the one found at tvCountDown.
     */
    public final AppCompatTextView titleView;
    public final Object tenthView;
    /**
     * Typed View because variants 5 and 9 put a ConstraintLayout here while the other constructors
     * put text views.
     */
    public final View eleventhView;
    public final Object eighthView;
    public final Object ninthView;

    /**
     * Takes variant from the caller instead of fixing it, so it is the only constructor that can
     * yield variants 0 and 6. getRoot casts both of those to ConstraintLayout, which matches this
     * root parameter. Most parameters after secondView are Object or plain View, so no widget type
     * is checked when the binding is built.
     */
    public MultiLayoutBinding(ConstraintLayout root, View firstView, View secondView,
            Object thirdView, Object fourthView, Object fifthView, Object sixthView, Object seventhView,
            Object eighthView, View ninthView, View tenthView, AppCompatTextView titleView, TextView eleventhView,
            int variant) {
        this.variant = variant;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.titleView = titleView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 1 has a CardView root, which getRoot's default branch returns uncast.
     */
    public MultiLayoutBinding(CardView root, View thirdView, View fourthView, AppCompatButton firstView,
            AppCompatTextView titleView, AppCompatTextView fifthView, AppCompatCheckBox secondView,
            RecyclerView sixthView, RecyclerView seventhView, AppCompatTextView eighthView, AppCompatTextView ninthView,
            AppCompatTextView tenthView, AppCompatTextView eleventhView) {
        // Parameter order does not follow the field names. inflateFilterDialog passes views in
        // lookup order, so the view at aa lands in thirdView, bb in fourthView, btnDialogConfirm
        // in firstView, btnEndTime in titleView, btnSelectTime in fifthView and cbFilterAllType in
        // secondView. The remaining six fill sixthView through eleventhView in order.
        this.variant = 1;
        this.root = root;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.firstView = firstView;
        this.titleView = titleView;
        this.fifthView = fifthView;
        this.secondView = secondView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 4 takes its parameters in field order, with titleView placed after seventhView;
     * getRoot's case 4 casts the ConstraintLayout root back.
     */
    public MultiLayoutBinding(ConstraintLayout root, AppCompatButton firstView, ConstraintLayout secondView,
            ConstraintLayout thirdView, AppCompatImageView fourthView, AppCompatImageView fifthView,
            AppCompatImageView sixthView, AppCompatImageView seventhView, AppCompatTextView titleView,
            AppCompatTextView eighthView, AppCompatTextView ninthView, AppCompatTextView tenthView, AppCompatTextView eleventhView) {
        this.variant = 4;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.titleView = titleView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 3 has a LinearLayout root, which getRoot's default branch returns uncast.
     */
    public MultiLayoutBinding(LinearLayout root, AppCompatImageView firstView, AppCompatImageView secondView,
            AppCompatImageView thirdView, TextViewShowMoney fourthView, View fifthView, View sixthView,
            SwitchButton seventhView, AppCompatTextView title, TextView tenthView, TextView eleventhView, TextView eighthView, TextView ninthView) {
        // Stores the parameter named title in titleView. The argument list puts the TextViews
        // tenthView and eleventhView before eighthView and ninthView, so positional callers must
        // follow this order, not field order.
        this.variant = 3;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.titleView = title;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
    }

    /**
     * Variant 2 takes its CardView as thirdView and its Group as fourthView, and the title
     * parameter lands in titleView; getRoot's case 2 casts the ConstraintLayout root.
     */
    public MultiLayoutBinding(ConstraintLayout root, AppCompatButton firstView, AppCompatButton secondView, CardView thirdView,
                              Group fourthView, AppCompatImageView fifthView, AppCompatTextView title, AppCompatTextView sixthView,
                              AppCompatTextView seventhView, AppCompatTextView eighthView, AppCompatTextView ninthView, AppCompatTextView tenthView, AppCompatTextView eleventhView) {
        this.variant = 2;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.titleView = title;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 8 takes ninthView, a NestedScrollView, before seventhView, a SwipeRefreshLayout, in
     * its argument list.
     */
    public MultiLayoutBinding(ConstraintLayout root, CardView firstView, ConstraintLayout secondView, ConstraintLayout thirdView,
                              ProgressBar fourthView, RecyclerView fifthView, RecyclerView sixthView, NestedScrollView ninthView,
                              SwipeRefreshLayout seventhView, SlotBinding eighthView, AppCompatTextView titleView, AppCompatTextView tenthView, AppCompatTextView eleventhView) {
        this.variant = 8;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.ninthView = ninthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 7: seventhView holds a SettingsDialogBinding and ninthView an SlotBinding, not Views; cast
     * them after checking variant.
     */
    public MultiLayoutBinding(ConstraintLayout root, AppCompatButton firstView, AppCompatButton secondView,
                              FrameLayout thirdView, LinearLayout fourthView, ProgressBar fifthView, RelativeLayout sixthView,
                              SettingsDialogBinding seventhView, AutoFitTextureView eighthView, SlotBinding ninthView, AppCompatTextView titleView, View tenthView, AppCompatTextView eleventhView) {
        // inflatePortraitStep passes its arguments in lookup order, which matches this parameter
        // order; getRoot's case 7 casts the ConstraintLayout root back.
        this.variant = 7;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.titleView = titleView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 9 has no case in getRoot, so its ConstraintLayout root comes back through the
     * default branch typed only as ViewGroup. The parameter eightView is stored in eighthView, and
     * ninthView is taken after tenthView.
     */
    public MultiLayoutBinding(ConstraintLayout root, AppCompatEditText firstView, SearchView secondView, AppCompatImageView thirdView,
                              AppCompatImageView fourthView, AppCompatImageView fifthView, ConstraintLayout sixthView, AppCompatTextView titleView,
                              RecyclerView seventhView, RecyclerView eightView, TextView tenthView, LinearLayout ninthView,
                              ConstraintLayout eleventhView) {
        this.variant = 9;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.titleView = titleView;
        this.seventhView = seventhView;
        this.eighthView = eightView;
        this.tenthView = tenthView;
        this.ninthView = ninthView;
        this.eleventhView = eleventhView;
    }

    /**
     * Variant 5 has a ConstraintLayout root, and tenthView holds an SlotBinding that is not a View.
     */
    public MultiLayoutBinding(ConstraintLayout root, CardView firstView, CardView secondView, UnderlineNumberView thirdView,
                              AppCompatEditText fourthView, AppCompatImageView fifthView, LinearLayout sixthView, MyNumberKeyboard seventhView,
                              ProgressBar eighthView, NestedScrollView ninthView, SlotBinding tenthView,
                              ConstraintLayout eleventhView, AppCompatTextView titleView) {
        // Variant 5 takes titleView last, with eleventhView, a ConstraintLayout, just before it;
        // getRoot's case 5 casts the root.
        this.variant = 5;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
        this.eleventhView = eleventhView;
        this.titleView = titleView;
    }


    /**
     * Inflates dialog_filter_history without attaching it, so parent only supplies layout
     * parameters and the caller must add the returned root itself. Twelve required children are
     * looked up in a fixed chain. The first null lookup ends the chain and falls through to the
     * throw after it.
     */
    public static MultiLayoutBinding inflateFilterDialog(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.dialog_filter_history, parent, false);
        // id is set to each view's id just before that view is looked up, so when the chain stops
        // it still holds the first missing id. For example, if btnEndTime is absent, the error
        // names btnEndTime and no later lookup runs.
        int id = R.id.aa;
        // The views at aa and bb are kept as plain View with no cast, so any widget type is
        // accepted there. Later lookups cast their result and throw ClassCastException if a view
        // exists with another type.
        View firstView = ViewFinder.findChildView(root, R.id.aa);
        if (firstView != null) {
            id = R.id.bb;
            View secondView = ViewFinder.findChildView(root, R.id.bb);
            if (secondView != null) {
                id = R.id.btnDialogConfirm;
                AppCompatButton btDialogOk = (AppCompatButton) ViewFinder.findChildView(root, R.id.btnDialogConfirm);
                if (btDialogOk != null) {
                    id = R.id.btnEndTime;
                    AppCompatTextView tvEndTime = (AppCompatTextView) ViewFinder.findChildView(root, R.id.btnEndTime);
                    if (tvEndTime != null) {
                        id = R.id.btnSelectTime;
                        AppCompatTextView tvStartTime = (AppCompatTextView) ViewFinder.findChildView(root, R.id.btnSelectTime);
                        if (tvStartTime != null) {
                            id = R.id.cbFilterAllType;
                            AppCompatCheckBox chbFilterAll = (AppCompatCheckBox) ViewFinder.findChildView(root, R.id.cbFilterAllType);
                            if (chbFilterAll != null) {
                                id = R.id.rcvFilterStatus;
                                RecyclerView rcvFilterStatus = (RecyclerView) ViewFinder.findChildView(root, R.id.rcvFilterStatus);
                                if (rcvFilterStatus != null) {
                                    id = R.id.rcvFilterTypeTrans;
                                    RecyclerView rcvFilterType = (RecyclerView) ViewFinder.findChildView(root, R.id.rcvFilterTypeTrans);
                                    if (rcvFilterType != null) {
                                        id = R.id.ttAboutTime;
                                        AppCompatTextView tvTitleDate = (AppCompatTextView) ViewFinder.findChildView(root, R.id.ttAboutTime);
                                        if (tvTitleDate != null) {
                                            id = R.id.ttAllStatus;
                                            AppCompatTextView tvTitleStatus = (AppCompatTextView) ViewFinder.findChildView(root,
                                                    R.id.ttAllStatus);
                                            if (tvTitleStatus != null) {
                                                id = R.id.ttAllTransaction;
                                                AppCompatTextView tvTitleAllTrans = (AppCompatTextView) ViewFinder.findChildView(root,
                                                        R.id.ttAllTransaction);
                                                if (tvTitleAllTrans != null) {
                                                    id = R.id.ttInTime;
                                                    AppCompatTextView tvTitleDateRang = (AppCompatTextView) ViewFinder.findChildView(root,
                                                            R.id.ttInTime);
                                                    if (tvTitleDateRang != null) {
                                                        // The layout's root must be a CardView, or this cast
                                                        // throws ClassCastException. The result has variant
                                                        // 1.
                                                        return new MultiLayoutBinding((CardView) root, firstView, secondView, btDialogOk, tvEndTime, tvStartTime,
                                                                chbFilterAll, rcvFilterStatus, rcvFilterType, tvTitleDate, tvTitleStatus, tvTitleAllTrans, tvTitleDateRang);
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
        // Reached only when some lookup returned null. getResourceName gives the full
        // package:type/entry name of that id, which is appended to the message.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs the same inflate-and-check chain as inflateFilterDialog, for
     * ui_profile_authent_portrait_step3, and produces a variant 7 binding. The root is cast to
     * ConstraintLayout, so any other root type throws ClassCastException.
     */
    public static MultiLayoutBinding inflatePortraitStep(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.ui_profile_authent_portrait_step3, parent, false);
        // The button found at btContinue is held as btLeft and becomes firstView; the one found at
        // btVideoRecord becomes secondView.
        int id = R.id.btContinue;
        AppCompatButton btLeft = (AppCompatButton) ViewFinder.findChildView(root, R.id.btContinue);
        if (btLeft != null) {
            id = R.id.btVideoRecord;
            AppCompatButton btRight = (AppCompatButton) ViewFinder.findChildView(root, R.id.btVideoRecord);
            if (btRight != null) {
                id = R.id.frameCamera;
                FrameLayout flControlCamera = (FrameLayout) ViewFinder.findChildView(root, R.id.frameCamera);
                if (flControlCamera != null) {
                    id = R.id.llPortraitAction;
                    LinearLayout llPortraitAction = (LinearLayout) ViewFinder.findChildView(root, R.id.llPortraitAction);
                    if (llPortraitAction != null) {
                        id = R.id.prbLoading;
                        ProgressBar prbLoading = (ProgressBar) ViewFinder.findChildView(root, R.id.prbLoading);
                        if (prbLoading != null) {
                            id = R.id.rlFrameCamera;
                            RelativeLayout rlFrameCamera = (RelativeLayout) ViewFinder.findChildView(root, R.id.rlFrameCamera);
                            if (rlFrameCamera != null) {
                                id = R.id.stepSwitch;
                                View stepSwitch = ViewFinder.findChildView(root, R.id.stepSwitch);
                                if (stepSwitch != null) {
                                    // The stepSwitch view is checked for null before it is handed
                                    // to SettingsDialogBinding.bindStepIndicator. The binding
                                    // keeps that call's result, not the view itself, in
                                    // seventhView.
                                    SettingsDialogBinding switchBinding = SettingsDialogBinding.bindStepIndicator(stepSwitch);

                                    id = R.id.textureRecordView;
                                    AutoFitTextureView textureRecordView = (AutoFitTextureView) ViewFinder.findChildView(root,
                                            R.id.textureRecordView);
                                    if (textureRecordView != null) {

                                        id = R.id.toolbar;
                                        View toolbarView = ViewFinder.findChildView(root, R.id.toolbar);
                                        if (toolbarView != null) {
                                            // The toolbar view is wrapped by SlotBinding.a and stored as
                                            // ninthView.
                                            SlotBinding toolbar = SlotBinding.a(toolbarView);

                                            id = R.id.tvCountDown;
                                            AppCompatTextView tvCountDown = (AppCompatTextView) ViewFinder.findChildView(root,
                                                    R.id.tvCountDown);
                                            if (tvCountDown != null) {

                                                id = R.id.viewBottom;
                                                View viewBottom = ViewFinder.findChildView(root, R.id.viewBottom);
                                                if (viewBottom != null) {

                                                    id = R.id.vlGuideStep;
                                                    AppCompatTextView vlGuideStep = (AppCompatTextView) ViewFinder.findChildView(root,
                                                            R.id.vlGuideStep);
                                                    if (vlGuideStep != null) {
                                                        // Arguments land by position: tvCountDown goes to
                                                        // titleView, viewBottom to tenthView and vlGuideStep
                                                        // to eleventhView.
                                                        return new MultiLayoutBinding((ConstraintLayout) root, btLeft, btRight, flControlCamera, llPortraitAction, prbLoading, rlFrameCamera, switchBinding, textureRecordView, toolbar, tvCountDown, viewBottom, vlGuideStep);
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
        // As in inflateFilterDialog, id here names the first view whose lookup returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    /**
     * The default branch returns root uncast, so variants 1 and 3 get their CardView and
     * LinearLayout roots as they are; the listed variants cast it to ConstraintLayout.
     */
    public ViewGroup getRoot() {
        // Cases 0 and 6 can come only from the first constructor, and every constructor that can
        // yield a listed case takes a ConstraintLayout root. Variant 9 is not listed, so it also
        // falls to the default branch and returns its ConstraintLayout typed as ViewGroup.
        switch (variant) {
            case 0:
                return (ConstraintLayout) root;
            case 2:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            case 5:
                return (ConstraintLayout) root;
            case 6:
                return (ConstraintLayout) root;
            case 7:
                return (ConstraintLayout) root;
            case 8:
                return (ConstraintLayout) root;
            default:
                return root;
        }
    }
}
