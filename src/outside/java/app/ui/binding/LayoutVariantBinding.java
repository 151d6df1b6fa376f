/*
 * Holds the views of five layouts in one class, and variant, fixed at 0 to 4 by whichever
 * constructor runs, tells which layout an instance holds. Each constructor stores its widgets
 * under shared field names whose meaning and widget type change by variant. Parameter order often
 * differs from field order, so callers must match names, not positions. Object-typed fields can
 * carry binding objects rather than Views. getRoot chooses per variant which stored ViewGroup is
 * the top of the layout, and that is not always the root field.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewDrawable;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutVariantBinding {
    // Tells which of the layouts below this binding holds
    public final int variant;
    /**
     * Not always the layout's top view: variants 1 and 2 store a LinearLayout here, while getRoot
     * returns a ConstraintLayout kept in firstView or actionView.
     */
    public final ViewGroup root;
    public final View labelView;
    public final View actionView;
    public final View containerView;
    public final View firstView;
    public final View secondView;
    /**
     * thirdView, fifthView and eighthView are typed Object. Variant 4 puts a SlotBinding in
     * thirdView, variant 2 puts one in fifthView, and variant 2 also puts a v_2 in eighthView, so
     * cast these fields only after checking variant.
     */
    public final Object thirdView;
    /**
     * Variant 2 fills firstText and secondText with SwitchCompat widgets, which are TextView
     * subclasses.
     */
    public final TextView firstText;
    public final TextView secondText;
    public final View fourthView;
    public final Object fifthView;
    public final TextView thirdText;
    public final View sixthView;
    public final View seventhView;
    public final Object eighthView;
    public final View ninthView;
    public final View tenthView;

    /**
     * Variant 0 takes every parameter in field order. labelView and every field from firstText on
     * get AppCompatTextViews, and the other fields get LinearLayouts.
     */
    public LayoutVariantBinding(LinearLayout root, AppCompatTextView labelView, LinearLayout actionView,
            LinearLayout containerView, LinearLayout firstView, LinearLayout secondView, LinearLayout thirdView,
            AppCompatTextView firstText, AppCompatTextView secondText, AppCompatTextView fourthView,
            AppCompatTextView fifthView, AppCompatTextView thirdText, AppCompatTextView sixthView,
            AppCompatTextView seventhView, AppCompatTextView eighthView, AppCompatTextView ninthView,
            AppCompatTextView tenthView) {
        this.variant = 0;
        this.root = root;
        this.labelView = labelView;
        this.actionView = actionView;
        this.containerView = containerView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.thirdText = thirdText;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
    }

    /**
     * Variant 1 takes its ConstraintLayout first as firstView and its LinearLayout ninth as root.
     * The four RoundedImageViews go to sixthView through ninthView, and the TextViewShowMoney goes
     * to tenthView.
     */
    public LayoutVariantBinding(ConstraintLayout firstView, AppCompatTextView labelView, Group secondView,
            Group thirdView, RoundedImageView sixthView, RoundedImageView seventhView, RoundedImageView eighthView,
            RoundedImageView ninthView, LinearLayout root, LinearLayout actionView, LinearLayout containerView,
            AppCompatTextView firstText, AppCompatTextView secondText, TextViewShowMoney tenthView,
            AppCompatTextView fourthView, AppCompatTextView fifthView, AppCompatTextView thirdText) {
        // getRoot returns firstView, the ConstraintLayout, for this variant.
        this.variant = 1;
        this.firstView = firstView;
        this.labelView = labelView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.root = root;
        this.actionView = actionView;
        this.containerView = containerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.tenthView = tenthView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.thirdText = thirdText;
    }

    /**
     * Variant 2 takes its ConstraintLayout first as actionView, which getRoot returns, and its
     * LinearLayout third as root. Here labelView is a NestedScrollView and containerView a button,
     * so field names say nothing about widget type.
     */
    public LayoutVariantBinding(ConstraintLayout actionView, AppCompatButton containerView, LinearLayout root,
            MyNumberKeyboard firstView, RecyclerView secondView, RecyclerView thirdView, NestedScrollView labelView,
            SwitchCompat firstText, SwitchCompat secondText, SwitchCompat fourthView, SlotBinding fifthView,
            TextView thirdText, TextView sixthView, TextView seventhView, androidx.appcompat.widget.v_2 eighthView,
            ConstraintLayout ninthView, View tenthView) {
        this.variant = 2;
        this.actionView = actionView;
        this.containerView = containerView;
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.thirdText = thirdText;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.tenthView = tenthView;
    }

    /**
     * Variant 3 keeps its ConstraintLayout in root, which getRoot's case 3 casts. Six
     * TextViewDrawable widgets fill fifthView, thirdText and sixthView through ninthView.
     */
    public LayoutVariantBinding(ConstraintLayout root, AppCompatButton actionView, CardView containerView,
            Group firstView, AppCompatImageView secondView, AppCompatImageView thirdView, NestedScrollView fourthView,
            AppCompatTextView labelView, TextViewDrawable fifthView, TextViewDrawable thirdText,
            TextViewDrawable sixthView, TextViewDrawable seventhView, TextViewDrawable eighthView,
            TextViewDrawable ninthView, AppCompatTextView firstText, AppCompatTextView secondText,
            ConstraintLayout tenthView) {
        this.variant = 3;
        this.root = root;
        this.actionView = actionView;
        this.containerView = containerView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.labelView = labelView;
        this.fifthView = fifthView;
        this.thirdText = thirdText;
        this.sixthView = sixthView;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.ninthView = ninthView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.tenthView = tenthView;
    }

    /**
     * The parameter order mixes fields: sixthView comes before firstText, and secondText sits
     * between eighthView and ninthView. TextViewShowMoney widgets fill sixthView, seventhView,
     * eighthView and ninthView.
     */
    public LayoutVariantBinding(ConstraintLayout root, AppCompatButton actionView, LinearLayoutCompat containerView,
            LinearLayoutCompat firstView, LinearLayoutCompat secondView, SlotBinding thirdView, AppCompatTextView labelView,
            TextViewShowMoney sixthView, AppCompatTextView firstText, TextViewShowMoney seventhView,
            TextViewShowMoney eighthView, AppCompatTextView secondText, TextViewShowMoney ninthView,
            AppCompatTextView fourthView, AppCompatTextView fifthView, AppCompatTextView thirdText,
            ConstraintLayout tenthView) {
        // Variant 4 stores its ConstraintLayout in root, so getRoot's default branch returns it
        // without error.
        this.variant = 4;
        this.root = root;
        this.actionView = actionView;
        this.containerView = containerView;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.labelView = labelView;
        this.sixthView = sixthView;
        this.firstText = firstText;
        this.seventhView = seventhView;
        this.eighthView = eighthView;
        this.secondText = secondText;
        this.ninthView = ninthView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.thirdText = thirdText;
        this.tenthView = tenthView;
    }

    /**
     * Variants 1 and 2 return the ConstraintLayout they took first; the default branch returns
     * root uncast, so variant 0 gets its LinearLayout root as it is.
     */
    public ViewGroup getRoot() {
        // For example, a variant 2 instance returns actionView, not its LinearLayout root. Variant
        // 3 casts root, which its constructor took as a ConstraintLayout.
        switch (variant) {
            case 1:
                return (ConstraintLayout) firstView;
            case 2:
                return (ConstraintLayout) actionView;
            case 3:
                return (ConstraintLayout) root;
            default:
                return root;
        }
    }
}
