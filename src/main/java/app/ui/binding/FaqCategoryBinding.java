/*
 * Inflates item_question_frequently and binds five child views under a CardView root. inflate
 * builds the view tree and hands it to bind. bind checks llBankLink, tvSupport, imvStage,
 * imvStageUp and rcvBankLink in that order and stops at the first one it cannot find. The
 * resulting object only holds references and has no behavior of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * One group of frequent questions (item_question_frequently): its name with the open or closed arrow, and its questions.
 */
public final class FaqCategoryBinding {
    /**
     * bind casts the root to CardView, so the layout's top element must be one, or the cast throws
     * ClassCastException.
     */
    public final CardView rootView;

    public final LinearLayout llBankLink;

    public final AppCompatTextView tvSupport;

    /**
     * imvStage and imvStageUp are two separate image views. The binding fetches both and decides
     * nothing about which one is shown.
     */
    public final AppCompatImageView imvStage;

    public final AppCompatImageView imvStageUp;

    public final RecyclerView rcvBankLink;

    public FaqCategoryBinding(CardView rootView, LinearLayout llBankLink, AppCompatTextView tvSupport, AppCompatImageView imvStage, AppCompatImageView imvStageUp, RecyclerView rcvBankLink) {
        this.rootView = rootView;
        this.llBankLink = llBankLink;
        this.tvSupport = tvSupport;
        this.imvStage = imvStage;
        this.imvStageUp = imvStageUp;
        this.rcvBankLink = rcvBankLink;
    }

    public CardView getRoot() {
        return rootView;
    }

    public static FaqCategoryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FaqCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is true, the root is added with
        // addView afterwards, and that needs a non-null parent.
        View root = inflater.inflate(R.layout.item_question_frequently, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static FaqCategoryBinding bind(View root) {
        int id;
        // A break jumps past the return to the throw below. For example, if imvStage is absent, id
        // still holds R.id.imvStage and the message ends in :id/imvStage.
        missingId: {
            id = R.id.llBankLink;
            LinearLayout llBankLink = ViewFinder.findChildViewById(root, id);
            if (llBankLink == null) {
                break missingId;
            }
            id = R.id.tvSupport;
            AppCompatTextView tvSupport = ViewFinder.findChildViewById(root, id);
            if (tvSupport == null) {
                break missingId;
            }
            id = R.id.imvStage;
            AppCompatImageView imvStage = ViewFinder.findChildViewById(root, id);
            if (imvStage == null) {
                break missingId;
            }
            id = R.id.imvStageUp;
            AppCompatImageView imvStageUp = ViewFinder.findChildViewById(root, id);
            if (imvStageUp == null) {
                break missingId;
            }
            id = R.id.rcvBankLink;
            RecyclerView rcvBankLink = ViewFinder.findChildViewById(root, id);
            if (rcvBankLink == null) {
                break missingId;
            }
            // All five views were found. The nested RecyclerView is stored as it is, with no
            // adapter or layout manager set by this class.
            return new FaqCategoryBinding((CardView) root, llBankLink, tvSupport, imvStage, imvStageUp, rcvBankLink);
        }
        // This local reuses the label's name. Java keeps labels and variables in separate
        // namespaces, so the two do not clash.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
