/*
 * Holds the eleven views of ui_card_code_fragment, covering the two labeled lists, the quantity
 * row with its icons and count, and the confirm button. bind looks them up in field order and
 * throws on the first missing id. inflate creates the layout and delegates to bind, and several
 * field names differ from the ids they hold.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of the buy-card-codes tab: the providers, the card values, the quantity stepper and the
 * confirm button (also reachable as confirmButton).
 */
public final class CardCodeBinding {
    /**
     * The fragment's top view, cast in bind, so the layout's root must be a LinearLayout.
     */
    public final LinearLayout root;
    /**
     * Holds tvCardProviderLabel; tvMoneyLabel likewise holds tvCardMoneyLabel.
     */
    public final AppCompatTextView tvProviderLabel;
    public final RecyclerView rvSupport;
    public final AppCompatTextView tvMoneyLabel;
    public final RecyclerView rvSelectMoney;
    /**
     * Holds llCardQuantity, and tvQuantityLabel holds tvCardQuantityLabel.
     */
    public final LinearLayout llQuantity;
    public final AppCompatTextView tvQuantityLabel;
    public final AppCompatImageView ivMinusCard;
    public final AppCompatTextView tvAmountCard;
    public final AppCompatImageView ivAddCard;
    /**
     * Typed as the framework Button, so any Button subclass in the layout with id btConfirm fits,
     * an AppCompat button included.
     */
    public final Button btConfirm;

    public CardCodeBinding(LinearLayout root, AppCompatTextView tvProviderLabel, RecyclerView rvSupport, AppCompatTextView tvMoneyLabel, RecyclerView rvSelectMoney, LinearLayout llQuantity, AppCompatTextView tvQuantityLabel, AppCompatImageView ivMinusCard, AppCompatTextView tvAmountCard, AppCompatImageView ivAddCard, Button btConfirm) {
        this.root = root;
        this.tvProviderLabel = tvProviderLabel;
        this.rvSupport = rvSupport;
        this.tvMoneyLabel = tvMoneyLabel;
        this.rvSelectMoney = rvSelectMoney;
        this.llQuantity = llQuantity;
        this.tvQuantityLabel = tvQuantityLabel;
        this.ivMinusCard = ivMinusCard;
        this.tvAmountCard = tvAmountCard;
        this.ivAddCard = ivAddCard;
        this.btConfirm = btConfirm;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static CardCodeBinding inflate(LayoutInflater inflater) {
        // Uses no parent and no attaching, so the root's layout_* attributes wait until the caller
        // adds it to a container.
        return inflate(inflater, null, false);
    }

    public static CardCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false, so the fragment root is returned and passed to bind.
        View view = inflater.inflate(R.layout.ui_card_code_fragment, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static CardCodeBinding bind(View view) {
        // Lookups follow field order, so the provider label is checked first and the confirm
        // button last.
        AppCompatTextView tvProviderLabel = ViewFinder.findChildViewById(view, R.id.tvCardProviderLabel);
        if (tvProviderLabel == null) {
            throw missing(view, R.id.tvCardProviderLabel);
        }
        RecyclerView rvSupport = ViewFinder.findChildViewById(view, R.id.rvSupport);
        if (rvSupport == null) {
            throw missing(view, R.id.rvSupport);
        }
        AppCompatTextView tvMoneyLabel = ViewFinder.findChildViewById(view, R.id.tvCardMoneyLabel);
        if (tvMoneyLabel == null) {
            throw missing(view, R.id.tvCardMoneyLabel);
        }
        RecyclerView rvSelectMoney = ViewFinder.findChildViewById(view, R.id.rvSelectMoney);
        if (rvSelectMoney == null) {
            throw missing(view, R.id.rvSelectMoney);
        }
        LinearLayout llQuantity = ViewFinder.findChildViewById(view, R.id.llCardQuantity);
        if (llQuantity == null) {
            throw missing(view, R.id.llCardQuantity);
        }
        AppCompatTextView tvQuantityLabel = ViewFinder.findChildViewById(view, R.id.tvCardQuantityLabel);
        if (tvQuantityLabel == null) {
            throw missing(view, R.id.tvCardQuantityLabel);
        }
        AppCompatImageView ivMinusCard = ViewFinder.findChildViewById(view, R.id.ivMinusCard);
        if (ivMinusCard == null) {
            throw missing(view, R.id.ivMinusCard);
        }
        AppCompatTextView tvAmountCard = ViewFinder.findChildViewById(view, R.id.tvAmountCard);
        if (tvAmountCard == null) {
            throw missing(view, R.id.tvAmountCard);
        }
        AppCompatImageView ivAddCard = ViewFinder.findChildViewById(view, R.id.ivAddCard);
        if (ivAddCard == null) {
            throw missing(view, R.id.ivAddCard);
        }
        Button btConfirm = ViewFinder.findChildViewById(view, R.id.btConfirm);
        if (btConfirm == null) {
            throw missing(view, R.id.btConfirm);
        }
        // Reached only after all ten child lookups succeeded. The LinearLayout cast is the last
        // thing that can fail.
        return new CardCodeBinding((LinearLayout) view, tvProviderLabel, rvSupport, tvMoneyLabel, rvSelectMoney, llQuantity, tvQuantityLabel, ivMinusCard, tvAmountCard, ivAddCard, btConfirm);
    }

    private static NullPointerException missing(View view, int id) {
        // Resolves the id's full resource name for the message; the exception is returned for the
        // caller to throw.
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** The confirm button, under the name the order handlers use. */
    public Button getConfirmButton() {
        // Returns the stored field with no new lookup, so the reference stays valid for the whole
        // life of this binding.
        return btConfirm;
    }
}
