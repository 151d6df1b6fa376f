/*
 * Collects the widgets of one of four form layouts into public final fields so callers can reach
 * them without further lookups. Each constructor takes already-found views matching one layout and
 * copies them into the fields of the same name; the class neither inflates nor changes any view.
 * Only contentLayout, toolbar and the five title, amount, body and date text fields receive the
 * same class from every constructor; the rest are widened to View, ViewGroup or LinearLayout
 * because the layouts put different widgets behind the same name. No field records which
 * constructor ran, so casting a widened field requires knowing the layout.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * All fields are public and final; each constructor must assign every one of them once, so a new
 * field needs an assignment in all four.
 */
public final class FormBinding2 {
    /**
     * LinearLayout from the first, second and fourth constructors and TextInputLayout, a
     * LinearLayout subclass, from the third, so LinearLayout calls work on every instance.
     */
    public final LinearLayout listContainer;
    public final View topCard;
    public final View middleCard;
    public final View bottomCard;
    /**
     * Holds a CardView, a LinearLayout, an AppCompatTextView or an EdittextMoneyView depending on
     * the constructor, so it must be cast, and only the last constructor stores an
     * EdittextMoneyView here.
     */
    public final View moneyView;
    public final View actionView;
    /**
     * RoundedImageView in the first constructor, AppCompatCheckBox in the second and third,
     * ProgressBar in the fourth; reading a checked state needs an instanceof test first.
     */
    public final View statusView;
    public final View inputField;
    public final ConstraintLayout contentLayout;
    /**
     * ViewGroup because the constructors pass LinearLayout, TextInputLayout or ConstraintLayout
     * here.
     */
    public final ViewGroup topContainer;
    public final ViewGroup bottomContainer;
    /**
     * ProgressBar in the first constructor, AppCompatEditText in the middle two,
     * AppCompatImageView in the last.
     */
    public final View secondaryField;
    public final View listView;
    public final View switchContainer;
    /**
     * A nested binding rather than a view, passed with the same type by every constructor.
     */
    public final SlotBinding toolbar;
    public final AppCompatTextView titleBig;
    public final AppCompatTextView titleSmall;
    public final AppCompatTextView amountText;
    public final AppCompatTextView bodyText;
    public final AppCompatTextView dateText;
    /**
     * Text views in the first and third constructors, image views in the second and fourth.
     */
    public final View leadingView;
    public final View trailingView;

    /**
     * Binds the card-based layout; unlike the other three it takes a LinearLayout first, and its
     * inputField and secondaryField are a plain View and a ProgressBar.
     */
    public FormBinding2(
        LinearLayout listContainer,
        CardView topCard,
        CardView middleCard,
        CardView bottomCard,
        CardView moneyView,
        CardView actionView,
        RoundedImageView statusView,
        View inputField,
        ConstraintLayout contentLayout,
        LinearLayout topContainer,
        LinearLayout bottomContainer,
        ProgressBar secondaryField,
        RecyclerView listView,
        SwitchCompat switchContainer,
        SlotBinding toolbar,
        AppCompatTextView titleBig,
        AppCompatTextView titleSmall,
        AppCompatTextView amountText,
        AppCompatTextView bodyText,
        AppCompatTextView dateText,
        AppCompatTextView leadingView,
        AppCompatTextView trailingView
    ) {
        this.listContainer = listContainer;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.moneyView = moneyView;
        this.actionView = actionView;
        this.statusView = statusView;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.secondaryField = secondaryField;
        this.listView = listView;
        this.switchContainer = switchContainer;
        this.toolbar = toolbar;
        this.titleBig = titleBig;
        this.titleSmall = titleSmall;
        this.amountText = amountText;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    /**
     * Binds a layout with a button, a checkbox and three edit texts (inputField, secondaryField,
     * listView); Java tells it apart from the next constructor by the second argument, a
     * LinearLayout here and an AppCompatButton there.
     */
    public FormBinding2(
        ConstraintLayout contentLayout,
        LinearLayout listContainer,
        LinearLayout topContainer,
        LinearLayout bottomContainer,
        AppCompatButton actionView,
        CardView topCard,
        CardView middleCard,
        CardView bottomCard,
        AppCompatCheckBox statusView,
        AppCompatEditText inputField,
        AppCompatEditText secondaryField,
        AppCompatEditText listView,
        AppCompatImageView switchContainer,
        AppCompatImageView leadingView,
        AppCompatImageView trailingView,
        LinearLayout moneyView,
        SlotBinding toolbar,
        AppCompatTextView titleBig,
        AppCompatTextView titleSmall,
        AppCompatTextView amountText,
        AppCompatTextView bodyText,
        AppCompatTextView dateText
    ) {
        this.contentLayout = contentLayout;
        this.listContainer = listContainer;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.actionView = actionView;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.statusView = statusView;
        this.inputField = inputField;
        this.secondaryField = secondaryField;
        this.listView = listView;
        this.switchContainer = switchContainer;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.moneyView = moneyView;
        this.toolbar = toolbar;
        this.titleBig = titleBig;
        this.titleSmall = titleSmall;
        this.amountText = amountText;
        this.bodyText = bodyText;
        this.dateText = dateText;
    }

    /**
     * Binds a layout whose containers are text input layouts and a NestedScrollView, and whose
     * three card fields plus moneyView are plain text views.
     */
    public FormBinding2(
        ConstraintLayout contentLayout,
        AppCompatButton actionView,
        AppCompatCheckBox statusView,
        AppCompatEditText inputField,
        AppCompatEditText secondaryField,
        TextInputLayout listContainer,
        TextInputLayout topContainer,
        NestedScrollView bottomContainer,
        SlotBinding toolbar,
        AppCompatTextView titleBig,
        AppCompatTextView titleSmall,
        AppCompatTextView amountText,
        AppCompatTextView bodyText,
        AppCompatTextView dateText,
        AppCompatTextView moneyView,
        AppCompatTextView topCard,
        AppCompatTextView middleCard,
        AppCompatTextView bottomCard,
        ConstraintLayout listView,
        ConstraintLayout switchContainer,
        AppCompatTextView leadingView,
        AppCompatTextView trailingView
    ) {
        this.contentLayout = contentLayout;
        this.actionView = actionView;
        this.statusView = statusView;
        this.inputField = inputField;
        this.secondaryField = secondaryField;
        this.listContainer = listContainer;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.toolbar = toolbar;
        this.titleBig = titleBig;
        this.titleSmall = titleSmall;
        this.amountText = amountText;
        this.bodyText = bodyText;
        this.dateText = dateText;
        this.moneyView = moneyView;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.bottomCard = bottomCard;
        this.listView = listView;
        this.switchContainer = switchContainer;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
    }

    /**
     * Binds the money-entry layout: moneyView is an EdittextMoneyView, statusView a ProgressBar,
     * and inputField and secondaryField are image views.
     */
    public FormBinding2(
        ConstraintLayout contentLayout,
        ConstraintLayout topContainer,
        LinearLayoutCompat bottomContainer,
        EdittextMoneyView moneyView,
        AppCompatImageView switchContainer,
        RoundedImageView actionView,
        AppCompatImageView leadingView,
        AppCompatImageView trailingView,
        LinearLayoutCompat topCard,
        LinearLayoutCompat middleCard,
        LinearLayout listContainer,
        ConstraintLayout bottomCard,
        ProgressBar statusView,
        SlotBinding toolbar,
        AppCompatTextView titleBig,
        AppCompatTextView titleSmall,
        AppCompatImageView inputField,
        AppCompatImageView secondaryField,
        AppCompatTextView amountText,
        View listView,
        AppCompatTextView bodyText,
        AppCompatTextView dateText
    ) {
        this.contentLayout = contentLayout;
        this.topContainer = topContainer;
        this.bottomContainer = bottomContainer;
        this.moneyView = moneyView;
        this.switchContainer = switchContainer;
        this.actionView = actionView;
        this.leadingView = leadingView;
        this.trailingView = trailingView;
        this.topCard = topCard;
        this.middleCard = middleCard;
        this.listContainer = listContainer;
        this.bottomCard = bottomCard;
        this.statusView = statusView;
        this.toolbar = toolbar;
        this.titleBig = titleBig;
        this.titleSmall = titleSmall;
        this.inputField = inputField;
        this.secondaryField = secondaryField;
        this.amountText = amountText;
        this.listView = listView;
        this.bodyText = bodyText;
        this.dateText = dateText;
    }
    /**
     * Needs no cast, since contentLayout is a ConstraintLayout in all four constructors, whatever
     * layout was bound.
     */
    public final ConstraintLayout getContentLayout() {
        return this.contentLayout;
    }
}
