/*
 * Maps the eleven child views of one history row, plus its root, to final fields. inflate creates
 * the row and passes its root to bind. bind searches each id in a fixed order, stops at the first
 * null and throws a NullPointerException, so a returned binding always has every field set. Field
 * names differ from ids (iconView for R.id.imvTransactionIcon, createdAtText for
 * R.id.vlCreatedAt), so the lookups in bind are the only link between them. The class fills no
 * values; text, icons and visibility are set by its users.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * One transaction of the history (item_child_transaction_history): its icon and status, type, description, time, amount with its sign, and the wallet balance after it (shown or masked).
 */
public final class TransactionRowBinding {
    public final LinearLayout rootView;

    public final AppCompatImageView iconView;

    public final AppCompatImageView statusIcon;

    public final AppCompatTextView typeNameText;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView createdAtText;

    public final AppCompatTextView amountActionText;

    /**
     * amountActionText and amountText are separate views under separate ids, one a plain text view
     * and one a TextViewShowMoney, so what each holds is set independently.
     */
    public final TextViewShowMoney amountText;

    /**
     * balanceLayout, balanceText and balanceHiddenText must all exist in every row, since bind
     * requires each id. Choosing which of the two balance texts is visible is not done here.
     */
    public final LinearLayout balanceLayout;

    public final TextViewShowMoney balanceText;

    public final AppCompatTextView balanceHiddenText;

    /**
     * Typed as a plain View, so any view under R.id.viewDivider satisfies bind.
     */
    public final View divider;

    public TransactionRowBinding(LinearLayout rootView, AppCompatImageView iconView, AppCompatImageView statusIcon, AppCompatTextView typeNameText, AppCompatTextView descriptionText, AppCompatTextView createdAtText, AppCompatTextView amountActionText, TextViewShowMoney amountText, LinearLayout balanceLayout, TextViewShowMoney balanceText, AppCompatTextView balanceHiddenText, View divider) {
        this.rootView = rootView;
        this.iconView = iconView;
        this.statusIcon = statusIcon;
        this.typeNameText = typeNameText;
        this.descriptionText = descriptionText;
        this.createdAtText = createdAtText;
        this.amountActionText = amountActionText;
        this.amountText = amountText;
        this.balanceLayout = balanceLayout;
        this.balanceText = balanceText;
        this.balanceHiddenText = balanceHiddenText;
        this.divider = divider;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TransactionRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TransactionRowBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching happens on the next lines and
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.item_child_transaction_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static TransactionRowBinding bind(View root) {
        int id;
        // With eleven checks in sequence, a row missing both vlBalance and viewDivider reports
        // vlBalance, the earlier of the two. The later lookups never run once a break is taken.
        missingId: {
            id = R.id.imvTransactionIcon;
            AppCompatImageView iconView = ViewFinder.findChildViewById(root, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.imvStatus;
            AppCompatImageView statusIcon = ViewFinder.findChildViewById(root, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = R.id.vlTypeName;
            AppCompatTextView typeNameText = ViewFinder.findChildViewById(root, id);
            if (typeNameText == null) {
                break missingId;
            }
            id = R.id.vlDescription;
            AppCompatTextView descriptionText = ViewFinder.findChildViewById(root, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.vlCreatedAt;
            AppCompatTextView createdAtText = ViewFinder.findChildViewById(root, id);
            if (createdAtText == null) {
                break missingId;
            }
            id = R.id.vlAmountAction;
            AppCompatTextView amountActionText = ViewFinder.findChildViewById(root, id);
            if (amountActionText == null) {
                break missingId;
            }
            id = R.id.vlAmount;
            TextViewShowMoney amountText = ViewFinder.findChildViewById(root, id);
            if (amountText == null) {
                break missingId;
            }
            id = R.id.layoutBalance;
            LinearLayout balanceLayout = ViewFinder.findChildViewById(root, id);
            if (balanceLayout == null) {
                break missingId;
            }
            id = R.id.vlBalance;
            TextViewShowMoney balanceText = ViewFinder.findChildViewById(root, id);
            if (balanceText == null) {
                break missingId;
            }
            id = R.id.vlBalanceHidden;
            AppCompatTextView balanceHiddenText = ViewFinder.findChildViewById(root, id);
            if (balanceHiddenText == null) {
                break missingId;
            }
            id = R.id.viewDivider;
            View divider = ViewFinder.findChildViewById(root, id);
            if (divider == null) {
                break missingId;
            }
            // The root cast requires the row's top element to be a LinearLayout, or a
            // ClassCastException is thrown instead of the missing-view error.
            return new TransactionRowBinding((LinearLayout) root, iconView, statusIcon, typeNameText, descriptionText, createdAtText, amountActionText, amountText, balanceLayout, balanceText, balanceHiddenText, divider);
        }
        // getResourceName turns the numeric id back into its package-qualified entry name for the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
