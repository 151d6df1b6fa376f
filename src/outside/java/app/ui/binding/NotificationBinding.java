/*
 * Holds the views of one of eight layouts in a ViewGroup root and ten generically named fields,
 * and variant records which constructor filled them. Each constructor maps its own widget types
 * onto the fields in its own order. inflate builds the notification screen: it finds each required
 * child by id, wraps the empty-state icon and text found under the toolbar id in an
 * EmptyStateBinding, and hands everything to the variant 5 constructor. A missing view ends in a
 * NullPointerException that names it. The two root getters cast root to a single layout type
 * whatever the variant.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.appcompat.widget.v_2;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.renlaria.foxpay.common.view.tooltip.TooltipView;
import com.makeramen.roundedimageview.RoundedImageView;

import ui.PanelBinding;
import views.ViewFinder;

public final class NotificationBinding {
    /**
     * Every constructor passes either a LinearLayout (variants 0, 5 and 7) or a ConstraintLayout
     * (the others), so the field is typed as their common ViewGroup.
     */
    public final ViewGroup root;

    public final View firstView;

    /**
     * Declared Object because variant 7 stores a SlotBinding here.
     */
    public final Object secondView;

    public final View thirdView;

    /**
     * Declared Object because variant 7 stores a v_2 here.
     */
    public final Object fourthView;

    /**
     * Declared Object because variant 2 stores a PanelBinding here.
     */
    public final Object fifthView;

    /**
     * Declared Object because variant 4 stores a SlotBinding here.
     */
    public final Object sixthView;

    /**
     * Declared Object because variant 2 stores a SectionBinding here; variant 7 stores a
     * TextViewShowMoney.
     */
    public final Object seventhView;

    /**
     * Declared Object because variant 5 stores an EmptyStateBinding here (the case for every
     * binding from inflate) and variant 2 a SettingsDialogBinding.
     */
    public final Object eighthView;

    public final View ninthView;

    public final View tenthView;

    // Tells which layout the fields were bound from.
    public final int variant;

    /**
     * Looks up ten children of root and two inside the toolbar view in a fixed order, stopping at
     * the first null; on success it returns a variant 5 binding with a LinearLayout root.
     */
    public static NotificationBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.ui_notification_fragment, parent, false);
        // id tracks the latest lookup under root, so the final throw names the first child of root
        // that is missing; for example, if the first three views are found, it names
        // R.id.prbLoading.
        int id = R.id.btnContinue;
        AppCompatButton btnContinue = ((AppCompatButton) ViewFinder.findView(root, id));
        // Leaving this block reports the view named by id as missing.
        missingView:
        if (btnContinue != null) {
            id = R.id.ctrNoData;
            ConstraintLayout ctrNoData = ((ConstraintLayout) ViewFinder.findView(root, id));
            if (ctrNoData != null) {
                id = R.id.icPvi;
                AppCompatImageView icPvi = ((AppCompatImageView) ViewFinder.findView(root, id));
                if (icPvi != null) {
                    id = R.id.prbLoading;
                    ProgressBar prbLoading = ((ProgressBar) ViewFinder.findView(root, id));
                    if (prbLoading != null) {
                        id = R.id.rcvNotification;
                        RecyclerView rcvNotification = ((RecyclerView) ViewFinder.findView(root, id));
                        if (rcvNotification != null) {
                            id = R.id.refreshNotification;
                            SwipeRefreshLayout refreshNotification = ((SwipeRefreshLayout) ViewFinder.findView(root, id));
                            if (refreshNotification != null) {
                                id = R.id.rvFilterPromotion;
                                RecyclerView rvFilterPromotion = ((RecyclerView) ViewFinder.findView(root, id));
                                if (rvFilterPromotion != null) {
                                    id = R.id.toolbar;
                                    View toolbar = ViewFinder.findView(root, id);
                                    if (toolbar != null) {
                                        // The toolbar's children use a separate counter, id1, so a
                                        // miss inside the toolbar is reported apart from misses
                                        // under root.
                                        int id1 = R.id.icSearchEmpty;
                                        AppCompatImageView icSearchEmpty = ((AppCompatImageView) ViewFinder.findView(toolbar, id1));
                                        if (icSearchEmpty != null) {
                                            id1 = R.id.txtEmpty;
                                            AppCompatTextView txtEmpty = ((AppCompatTextView) ViewFinder.findView(toolbar, id1));
                                            if (txtEmpty != null) {
                                                // The toolbar view is cast to ConstraintLayout and
                                                // becomes the EmptyStateBinding's root; its two
                                                // children were looked up from toolbar, not from
                                                // root.
                                                EmptyStateBinding binding_toolbar = new EmptyStateBinding(((ConstraintLayout) toolbar), icSearchEmpty, txtEmpty);
                                                id = R.id.vlGo;
                                                AppCompatTextView vlGo = ((AppCompatTextView) ViewFinder.findView(root, id));
                                                if (vlGo != null) {
                                                    id = R.id.vlNodata;
                                                    AppCompatTextView vlNodata = ((AppCompatTextView) ViewFinder.findView(root, id));
                                                    if (vlNodata != null) {
                                                        // Argument order fits the variant 5 overload: the
                                                        // EmptyStateBinding lands in eighthView, and vlGo
                                                        // and vlNodata land in ninthView and tenthView.
                                                        return new NotificationBinding(((LinearLayout) root), btnContinue, ctrNoData, icPvi, prbLoading, rcvNotification, refreshNotification, rvFilterPromotion, binding_toolbar, vlGo, vlNodata);
                                                    }
                                                }
                                                // Reached only when vlGo or vlNodata is missing.
                                                // Breaking to the label skips the toolbar throw
                                                // below, which would otherwise report id1 (txtEmpty)
                                                // instead of the view that is actually absent.
                                                break missingView;
                                            }
                                        }
                                        // Reached when icSearchEmpty or txtEmpty is missing; the
                                        // name comes from id1 through the toolbar's resources, for
                                        // example R.id.txtEmpty when only the icon was found.
                                        throw new NullPointerException("Missing required view with ID: ".concat(toolbar.getResources().getResourceName(id1)));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by any failed check under root, including the labeled break above; root's
        // resources turn id into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Every branch performs the same cast, so the result does not depend on variant; it succeeds
     * only when root is a ConstraintLayout, as in variants 1, 2, 3, 4 and 6.
     */
    public ConstraintLayout getRootConstraintLayout() {
        switch(variant) {
            case 2:
                return (ConstraintLayout) root;

            case 3:
                return (ConstraintLayout) root;

            case 4:
                return (ConstraintLayout) root;

            default:
                return ((ConstraintLayout) root);
        }
    }

    /**
     * Both branches perform the same cast; it holds for variants 0, 5 and 7, whose roots are
     * LinearLayouts, and that includes every binding from inflate.
     */
    public LinearLayout getRootLinearLayout() {
        switch(variant) {
            case 5:
                return (LinearLayout) root;

            default:
                return ((LinearLayout) root);
        }
    }

    /**
     * In variant 0 every field holds a view: a CardView in fourthView, AppCompatImageViews in
     * thirdView, sixthView and seventhView, LinearLayouts in firstView and secondView, and a
     * RecyclerView in fifthView.
     */
    public NotificationBinding(LinearLayout rootArg, CardView fourthViewArg, AppCompatImageView thirdViewArg,
        AppCompatImageView sixthViewArg, AppCompatImageView seventhViewArg, LinearLayout firstViewArg,
        LinearLayout secondViewArg, RecyclerView fifthViewArg, AppCompatTextView ninthViewArg,
        AppCompatTextView tenthViewArg, AppCompatTextView eighthViewArg) {
        this.variant = 0;
        this.root = rootArg;
        this.fourthView = fourthViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.fifthView = fifthViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
        this.eighthView = eighthViewArg;
    }

    /**
     * Variant 1 has a TooltipView in seventhView and a TextViewShowMoney in eighthView, while
     * fourthView takes a plain View.
     */
    public NotificationBinding(ConstraintLayout rootArg, RoundedImageView firstViewArg,
        RoundedImageView secondViewArg, AppCompatImageView thirdViewArg, AppCompatImageView sixthViewArg,
        View fourthViewArg, TooltipView seventhViewArg, ConstraintLayout fifthViewArg, TextViewShowMoney eighthViewArg,
        AppCompatTextView ninthViewArg, AppCompatTextView tenthViewArg) {
        this.variant = 1;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.fourthView = fourthViewArg;
        this.seventhView = seventhViewArg;
        this.fifthView = fifthViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
    }

    /**
     * Variant 4 is the only constructor that stores a SlotBinding in sixthView.
     */
    public NotificationBinding(ConstraintLayout rootArg, AppCompatButton firstViewArg,
        AppCompatTextView ninthViewArg, CardView fourthViewArg, RoundedImageView secondViewArg,
        ConstraintLayout thirdViewArg, SlotBinding sixthViewArg, AppCompatTextView tenthViewArg,
        AppCompatTextView eighthViewArg, AppCompatTextView seventhViewArg, AppCompatTextView fifthViewArg) {
        this.variant = 4;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.ninthView = ninthViewArg;
        this.fourthView = fourthViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.tenthView = tenthViewArg;
        this.eighthView = eighthViewArg;
        this.seventhView = seventhViewArg;
        this.fifthView = fifthViewArg;
    }

    /**
     * Variant 3 keeps an EditText in secondView and a CardView in fourthView.
     */
    public NotificationBinding(ConstraintLayout rootArg, AppCompatButton firstViewArg, CardView fourthViewArg,
        EditText secondViewArg, AppCompatImageView thirdViewArg, AppCompatImageView sixthViewArg,
        AppCompatImageView seventhViewArg, AppCompatTextView ninthViewArg, AppCompatTextView tenthViewArg,
        ConstraintLayout fifthViewArg, AppCompatTextView eighthViewArg) {
        this.variant = 3;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.fourthView = fourthViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
        this.fifthView = fifthViewArg;
        this.eighthView = eighthViewArg;
    }

    /**
     * Variant 6 stores a checkbox in firstView, a Group in secondView and a LottieAnimationView in
     * tenthView.
     */
    public NotificationBinding(ConstraintLayout rootArg, AppCompatCheckBox firstViewArg,
        Group secondViewArg, AppCompatImageView thirdViewArg,
        AppCompatImageView sixthViewArg, AppCompatImageView seventhViewArg, AppCompatImageView fourthViewArg,
        AppCompatImageView fifthViewArg, LottieAnimationView tenthViewArg, AppCompatTextView ninthViewArg,
        View eighthViewArg) {
        this.variant = 6;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.tenthView = tenthViewArg;
        this.ninthView = ninthViewArg;
        this.eighthView = eighthViewArg;
    }

    /**
     * Variant 5 is the overload inflate calls, and in it eighthView holds the EmptyStateBinding
     * rather than a view.
     */
    public NotificationBinding(LinearLayout rootArg, AppCompatButton firstViewArg,
        ConstraintLayout secondViewArg, AppCompatImageView thirdViewArg, ProgressBar fourthViewArg,
        RecyclerView fifthViewArg, SwipeRefreshLayout sixthViewArg, RecyclerView seventhViewArg,
        EmptyStateBinding eighthViewArg, AppCompatTextView ninthViewArg, AppCompatTextView tenthViewArg) {
        this.variant = 5;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.thirdView = thirdViewArg;
        this.fourthView = fourthViewArg;
        this.fifthView = fifthViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.eighthView = eighthViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
    }

    /**
     * Variant 2 stores a PanelBinding in fifthView, a SectionBinding in seventhView, a
     * SettingsDialogBinding in eighthView and a ShimmerFrameLayout in tenthView.
     */
    public NotificationBinding(ConstraintLayout rootArg, AppCompatButton firstViewArg,
        AppCompatButton secondViewArg, AppCompatButton fourthViewArg, AppCompatImageView thirdViewArg,
        ConstraintLayout sixthViewArg, SectionBinding seventhViewArg, PanelBinding fifthViewArg,
        ConstraintLayout ninthViewArg, ShimmerFrameLayout tenthViewArg, SettingsDialogBinding eighthViewArg) {
        this.variant = 2;
        this.root = rootArg;
        this.firstView = firstViewArg;
        this.secondView = secondViewArg;
        this.fourthView = fourthViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.fifthView = fifthViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
        this.eighthView = eighthViewArg;
    }

    /**
     * Variant 7 stores a SlotBinding in secondView, a v_2 in fourthView and TextViewShowMoney
     * widgets in seventhView and fifthView.
     */
    public NotificationBinding(LinearLayout rootArg, SlotBinding secondViewArg,
        LinearLayout firstViewArg, v_2 fourthViewArg, AppCompatTextView ninthViewArg,
        AppCompatTextView tenthViewArg, TextView thirdViewArg, TextView sixthViewArg,
        TextViewShowMoney seventhViewArg, TextViewShowMoney fifthViewArg, AppCompatTextView eighthViewArg) {
        this.variant = 7;
        this.root = rootArg;
        this.secondView = secondViewArg;
        this.firstView = firstViewArg;
        this.fourthView = fourthViewArg;
        this.ninthView = ninthViewArg;
        this.tenthView = tenthViewArg;
        this.thirdView = thirdViewArg;
        this.sixthView = sixthViewArg;
        this.seventhView = seventhViewArg;
        this.fifthView = fifthViewArg;
        this.eighthView = eighthViewArg;
    }
}
