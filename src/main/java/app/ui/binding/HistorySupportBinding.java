/*
 * Holds typed references to one support-request row of a list. It is built either by inflating
 * item_history_support through inflate or by binding a row view that already exists. bind checks
 * ten children in a fixed order and returns a binding only when every one is found. The first
 * missing child ends the lookup and is named in a NullPointerException. Fields are final and
 * assigned once, so a row keeps pointing at the same views.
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
 * One support request in the list (item_history_support): its code, service and transaction, the progress steps that open and close from llStage, and the answer when there is one.
 */
public final class HistorySupportBinding {
    /**
     * The row's root, cast from the view passed to bind; a root that is not a LinearLayout fails
     * with ClassCastException.
     */
    public final LinearLayout rootView;

    public final CardView cardViewItemHome;

    public final AppCompatImageView imvManageAcount;

    /**
     * Bound to the view with id tvCodeRequired. The field name and the id differ, so search the
     * layout by the id.
     */
    public final AppCompatTextView tvId;

    public final AppCompatTextView tvService;

    /**
     * Bound to the view with id tvTransactionNo, not to an id named after the field.
     */
    public final AppCompatTextView tvOrderCode;

    public final LinearLayout llStage;

    public final AppCompatImageView imvStage;

    public final AppCompatImageView imvStageUp;

    public final RecyclerView rcvStatus;

    public final LinearLayout llFeedback;

    /**
     * Stores its arguments unchecked; only bind ensures they are non-null.
     */
    public HistorySupportBinding(LinearLayout rootView, CardView cardViewItemHome, AppCompatImageView imvManageAcount, AppCompatTextView tvId, AppCompatTextView tvService, AppCompatTextView tvOrderCode, LinearLayout llStage, AppCompatImageView imvStage, AppCompatImageView imvStageUp, RecyclerView rcvStatus, LinearLayout llFeedback) {
        this.rootView = rootView;
        this.cardViewItemHome = cardViewItemHome;
        this.imvManageAcount = imvManageAcount;
        this.tvId = tvId;
        this.tvService = tvService;
        this.tvOrderCode = tvOrderCode;
        this.llStage = llStage;
        this.imvStage = imvStage;
        this.imvStageUp = imvStageUp;
        this.rcvStatus = rcvStatus;
        this.llFeedback = llFeedback;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static HistorySupportBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, because addView is called on it. The
     * single-argument inflate never attaches.
     */
    public static HistorySupportBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row itself rather than the parent. When a parent
        // is passed, the row still gets layout params from it.
        View root = inflater.inflate(R.layout.item_history_support, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static HistorySupportBinding bind(View root) {
        int id;
        // A null lookup breaks out of this labelled block. The statements after the block run only
        // then, since success returns from inside it.
        missingId: {
            id = R.id.cardViewItemHome;
            CardView cardViewItemHome = ViewFinder.findChildViewById(root, id);
            if (cardViewItemHome == null) {
                break missingId;
            }
            id = R.id.imvManageAcount;
            AppCompatImageView imvManageAcount = ViewFinder.findChildViewById(root, id);
            if (imvManageAcount == null) {
                break missingId;
            }
            id = R.id.tvCodeRequired;
            AppCompatTextView tvId = ViewFinder.findChildViewById(root, id);
            if (tvId == null) {
                break missingId;
            }
            id = R.id.tvService;
            AppCompatTextView tvService = ViewFinder.findChildViewById(root, id);
            if (tvService == null) {
                break missingId;
            }
            id = R.id.tvTransactionNo;
            AppCompatTextView tvOrderCode = ViewFinder.findChildViewById(root, id);
            if (tvOrderCode == null) {
                break missingId;
            }
            id = R.id.llStage;
            LinearLayout llStage = ViewFinder.findChildViewById(root, id);
            if (llStage == null) {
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
            id = R.id.rcvStatus;
            RecyclerView rcvStatus = ViewFinder.findChildViewById(root, id);
            if (rcvStatus == null) {
                break missingId;
            }
            id = R.id.llFeedback;
            LinearLayout llFeedback = ViewFinder.findChildViewById(root, id);
            if (llFeedback == null) {
                break missingId;
            }
            return new HistorySupportBinding((LinearLayout) root, cardViewItemHome, imvManageAcount, tvId, tvService, tvOrderCode, llStage, imvStage, imvStageUp, rcvStatus, llFeedback);
        }
        // id still holds the last id tried. For a missing rcvStatus, for example, the message ends
        // with its full package:id/rcvStatus name.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
