/*
 * Holds the widgets of one detail screen layout so callers can reach them as fields without
 * looking them up again. Either of two constructors receives views that were already found and
 * copies each into the public final field of the same name; nothing here inflates, finds or
 * changes a view. The two constructors pass different widget classes for the same field, for
 * instance AppCompatTextView against ConstraintLayout for serviceLabel, so most fields are
 * declared as View or ViewGroup. No field records which constructor ran, so a caller must know the
 * layout it bound before casting a field to a concrete widget.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Every field is public and final: it is set once by the constructor that built the instance and
 * read directly, with no getters.
 */
public final class DetailBinding {
    public final View topDivider;
    public final View bottomDivider;
    public final AppCompatButton confirmButton;
    public final AppCompatTextView headerText;
    public final AppCompatTextView subheaderText;
    /**
     * ViewGroup because the first constructor passes a CardView here and the second a
     * ConstraintLayout, and both are ViewGroup subclasses.
     */
    public final ViewGroup amountCard;
    /**
     * Widened the same way: CardView from the first constructor, LinearLayout from the second.
     */
    public final ViewGroup detailCard;
    public final ConstraintLayout contentLayout;
    /**
     * The six input fields hold AppCompatEditText only from the first constructor; the second
     * passes LinearLayout, ConstraintLayout, RecyclerView, ShimmerFrameLayout or a plain View, so
     * casting one to an edit text throws ClassCastException on an instance from that constructor.
     */
    public final View accountInput;
    public final View nameInput;
    public final View amountInput;
    public final View contentInput;
    public final View noteInput;
    public final View codeInput;
    public final Group editGroup;
    public final Group infoGroup;
    public final LinearLayout moneyLayout;
    public final RecyclerView recyclerView;
    /**
     * Receives a NestedScrollView from the first constructor and a TextViewShowMoney from the
     * second, so scrolling calls need a type check first.
     */
    public final ViewGroup scrollContainer;
    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;
    /**
     * The label and value pairs are AppCompatTextView in the first constructor; in the second they
     * are ConstraintLayout, Group, RoundedImageView or AppCompatImageView, so setting text on them
     * only works for instances from the first.
     */
    public final View serviceLabel;
    public final View serviceValue;
    public final View typeLabel;
    public final View typeValue;
    public final View codeLabel;
    public final View codeValue;
    public final View timeLabel;
    public final View timeValue;
    public final View orderLabel;
    public final View orderValue;
    public final View feeLabel;
    public final View feeValue;
    public final View totalLabel;
    public final View totalValue;
    /**
     * Has the same concrete class in both constructors, so it is declared as TextViewShowMoney and
     * needs no cast.
     */
    public final TextViewShowMoney moneyText;
    public final View noteLabel;
    public final View noteValue;
    public final View lineView;
    /**
     * AppCompatTextView from the first constructor, LottieAnimationView from the second.
     */
    public final View resultLabel;
    public final View resultValue;

    /**
     * Binds the layout in which labels and values are text views and the inputs are edit texts;
     * each argument goes into the field of the same name.
     */
    public DetailBinding(
        ConstraintLayout constraintLayout,
        View topDivider,
        View bottomDivider,
        AppCompatButton confirmButton,
        AppCompatTextView headerText,
        AppCompatTextView subheaderText,
        CardView amountCard,
        CardView detailCard,
        ConstraintLayout contentLayout,
        AppCompatEditText accountInput,
        AppCompatEditText nameInput,
        AppCompatEditText amountInput,
        AppCompatEditText contentInput,
        AppCompatEditText noteInput,
        AppCompatEditText codeInput,
        Group editGroup,
        Group infoGroup,
        LinearLayout moneyLayout,
        RecyclerView recyclerView,
        NestedScrollView scrollContainer,
        AppCompatTextView titleText,
        AppCompatTextView messageText,
        AppCompatTextView serviceLabel,
        AppCompatTextView serviceValue,
        AppCompatTextView typeLabel,
        AppCompatTextView typeValue,
        AppCompatTextView codeLabel,
        AppCompatTextView codeValue,
        AppCompatTextView timeLabel,
        AppCompatTextView timeValue,
        AppCompatTextView orderLabel,
        AppCompatTextView orderValue,
        AppCompatTextView feeLabel,
        AppCompatTextView feeValue,
        AppCompatTextView totalLabel,
        AppCompatTextView totalValue,
        TextViewShowMoney moneyText,
        AppCompatTextView noteLabel,
        AppCompatTextView noteValue,
        View lineView,
        AppCompatTextView resultLabel,
        AppCompatTextView resultValue
    ) {
        // Each final field must be assigned exactly once in every constructor, which the compiler
        // checks, so adding a field means adding an assignment to both constructors.
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.confirmButton = confirmButton;
        this.headerText = headerText;
        this.subheaderText = subheaderText;
        this.amountCard = amountCard;
        this.detailCard = detailCard;
        this.contentLayout = contentLayout;
        this.accountInput = accountInput;
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.contentInput = contentInput;
        this.noteInput = noteInput;
        this.codeInput = codeInput;
        this.editGroup = editGroup;
        this.infoGroup = infoGroup;
        this.moneyLayout = moneyLayout;
        this.recyclerView = recyclerView;
        this.scrollContainer = scrollContainer;
        this.titleText = titleText;
        this.messageText = messageText;
        this.serviceLabel = serviceLabel;
        this.serviceValue = serviceValue;
        this.typeLabel = typeLabel;
        this.typeValue = typeValue;
        this.codeLabel = codeLabel;
        this.codeValue = codeValue;
        this.timeLabel = timeLabel;
        this.timeValue = timeValue;
        this.orderLabel = orderLabel;
        this.orderValue = orderValue;
        this.feeLabel = feeLabel;
        this.feeValue = feeValue;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.moneyText = moneyText;
        this.noteLabel = noteLabel;
        this.noteValue = noteValue;
        this.lineView = lineView;
        this.resultLabel = resultLabel;
        this.resultValue = resultValue;
    }

    /**
     * Binds the image-based layout; its parameter order differs from the first constructor's, so
     * arguments must follow this list, and the compiler picks between the two overloads by the
     * argument types.
     */
    public DetailBinding(
        ConstraintLayout constraintLayout,
        AppCompatButton confirmButton,
        ConstraintLayout contentLayout,
        ConstraintLayout serviceLabel,
        ConstraintLayout serviceValue,
        Group editGroup,
        Group infoGroup,
        Group typeLabel,
        RoundedImageView typeValue,
        AppCompatImageView codeLabel,
        AppCompatImageView codeValue,
        AppCompatImageView timeLabel,
        AppCompatImageView timeValue,
        AppCompatImageView orderLabel,
        AppCompatImageView orderValue,
        AppCompatImageView feeLabel,
        AppCompatImageView feeValue,
        AppCompatImageView totalLabel,
        AppCompatImageView totalValue,
        RoundedImageView noteLabel,
        AppCompatImageView noteValue,
        LottieAnimationView resultLabel,
        LottieAnimationView resultValue,
        LinearLayout moneyLayout,
        ConstraintLayout amountCard,
        LinearLayout detailCard,
        LinearLayout accountInput,
        ConstraintLayout nameInput,
        ConstraintLayout amountInput,
        RecyclerView recyclerView,
        RecyclerView contentInput,
        ShimmerFrameLayout noteInput,
        AppCompatTextView headerText,
        View topDivider,
        View bottomDivider,
        View lineView,
        View codeInput,
        TextViewShowMoney moneyText,
        TextViewShowMoney scrollContainer,
        AppCompatTextView subheaderText,
        AppCompatTextView titleText,
        AppCompatTextView messageText
    ) {
        // Assignments follow this constructor's parameter order rather than the field order; no
        // assignment reads another field, so only which fields get set matters, not the order.
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.serviceLabel = serviceLabel;
        this.serviceValue = serviceValue;
        this.editGroup = editGroup;
        this.infoGroup = infoGroup;
        this.typeLabel = typeLabel;
        this.typeValue = typeValue;
        this.codeLabel = codeLabel;
        this.codeValue = codeValue;
        this.timeLabel = timeLabel;
        this.timeValue = timeValue;
        this.orderLabel = orderLabel;
        this.orderValue = orderValue;
        this.feeLabel = feeLabel;
        this.feeValue = feeValue;
        this.totalLabel = totalLabel;
        this.totalValue = totalValue;
        this.noteLabel = noteLabel;
        this.noteValue = noteValue;
        this.resultLabel = resultLabel;
        this.resultValue = resultValue;
        this.moneyLayout = moneyLayout;
        this.amountCard = amountCard;
        this.detailCard = detailCard;
        this.accountInput = accountInput;
        this.nameInput = nameInput;
        this.amountInput = amountInput;
        this.recyclerView = recyclerView;
        this.contentInput = contentInput;
        this.noteInput = noteInput;
        this.headerText = headerText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.lineView = lineView;
        this.codeInput = codeInput;
        this.moneyText = moneyText;
        this.scrollContainer = scrollContainer;
        this.subheaderText = subheaderText;
        this.titleText = titleText;
        this.messageText = messageText;
    }
}
