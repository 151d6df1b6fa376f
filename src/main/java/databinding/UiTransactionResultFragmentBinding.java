/*
 * Binds the transaction result screen's views into one holder, either inflating the layout first
 * or wrapping a tree that is already inflated. inflate always inflates without attaching, then
 * adds the root to the parent by hand when asked, so bind sees the same tree either way. bind
 * checks each view in field order and leaves a labeled block at the first null, reporting that id.
 * Only when all twenty-two views are found is the binding built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Views of the transaction result: close and share, the status icon and text with the amount,
 * the reason of a failure or the waiting note, the counterpart (avatar, name, phone), the
 * transaction id and time, the bought card's provider and value, and the follow-up buttons.
 */
public final class UiTransactionResultFragmentBinding {
    /**
     * The inflated root, cast to LinearLayout in bind; getRoot hands back this same view.
     */
    public final LinearLayout rootView;

    public final AppCompatImageView imvCloseTransaction;

    public final AppCompatImageView imvShareTransaction;

    /**
     * bind only finds this ShimmerFrameLayout; it neither starts nor stops any shimmer.
     */
    public final ShimmerFrameLayout shimmerViewContainerAll;

    public final AppCompatImageView imvTransStatus;

    public final AppCompatTextView vlTransStatus;

    /**
     * Amounts use the app's TextViewShowMoney rather than a plain text view, and tmProviderAmount
     * on the purchase card does the same.
     */
    public final TextViewShowMoney vlTransAmount;

    public final AppCompatTextView vlReasonError;

    public final AppCompatTextView vlMsgSystemWaiting;

    public final LinearLayout llTransSuccess;

    public final RoundedImageView imvItemAvatar;

    public final AppCompatTextView vlUserFullName;

    public final AppCompatTextView vlUserName;

    public final AppCompatTextView vlTransactionID;

    public final AppCompatTextView vlTransactionTime;

    public final LinearLayout llTransSuccessPurchaseCard;

    public final AppCompatImageView ivProvider;

    public final AppCompatTextView tvProviderName;

    public final TextViewShowMoney tmProviderAmount;

    /**
     * Typed as AppCompatTextView despite its prefix, so the view at this id must be that class or
     * a subclass for bind's assignment to pass.
     */
    public final AppCompatTextView btnTransDetail;

    public final AppCompatButton btnTransaction;

    public final AppCompatButton btnSettingAuto;

    public final AppCompatButton btnCreateGroup;

    /**
     * Public, so views can also be handed in directly, without bind's lookups and null checks.
     */
    public UiTransactionResultFragmentBinding(LinearLayout rootView, AppCompatImageView imvCloseTransaction, AppCompatImageView imvShareTransaction, ShimmerFrameLayout shimmerViewContainerAll, AppCompatImageView imvTransStatus, AppCompatTextView vlTransStatus, TextViewShowMoney vlTransAmount, AppCompatTextView vlReasonError, AppCompatTextView vlMsgSystemWaiting, LinearLayout llTransSuccess, RoundedImageView imvItemAvatar, AppCompatTextView vlUserFullName, AppCompatTextView vlUserName, AppCompatTextView vlTransactionID, AppCompatTextView vlTransactionTime, LinearLayout llTransSuccessPurchaseCard, AppCompatImageView ivProvider, AppCompatTextView tvProviderName, TextViewShowMoney tmProviderAmount, AppCompatTextView btnTransDetail, AppCompatButton btnTransaction, AppCompatButton btnSettingAuto, AppCompatButton btnCreateGroup) {
        this.rootView = rootView;
        this.imvCloseTransaction = imvCloseTransaction;
        this.imvShareTransaction = imvShareTransaction;
        this.shimmerViewContainerAll = shimmerViewContainerAll;
        this.imvTransStatus = imvTransStatus;
        this.vlTransStatus = vlTransStatus;
        this.vlTransAmount = vlTransAmount;
        this.vlReasonError = vlReasonError;
        this.vlMsgSystemWaiting = vlMsgSystemWaiting;
        this.llTransSuccess = llTransSuccess;
        this.imvItemAvatar = imvItemAvatar;
        this.vlUserFullName = vlUserFullName;
        this.vlUserName = vlUserName;
        this.vlTransactionID = vlTransactionID;
        this.vlTransactionTime = vlTransactionTime;
        this.llTransSuccessPurchaseCard = llTransSuccessPurchaseCard;
        this.ivProvider = ivProvider;
        this.tvProviderName = tvProviderName;
        this.tmProviderAmount = tmProviderAmount;
        this.btnTransDetail = btnTransDetail;
        this.btnTransaction = btnTransaction;
        this.btnSettingAuto = btnSettingAuto;
        this.btnCreateGroup = btnCreateGroup;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static UiTransactionResultFragmentBinding inflate(LayoutInflater inflater) {
        // With a null parent, LayoutInflater ignores the root's layout_ attributes and attaches
        // nothing.
        return inflate(inflater, null, false);
    }

    public static UiTransactionResultFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root rather than the
        // parent; the parent only supplies layout params.
        View root = inflater.inflate(R.layout.ui_transaction_result_fragment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds each view by its id; the first missing one is reported by its resource name.
     */
    public static UiTransactionResultFragmentBinding bind(View root) {
        // id is set before each lookup, so after a break it still holds the id whose view came
        // back null. For example, if only vlReasonError is absent, the throw reports
        // R.id.vlReasonError even though the seven views before it were found.
        int id;
        // break missingId jumps past the return to the lines after the block, which is the only
        // way to reach the throw.
        missingId: {
            id = R.id.imvCloseTransaction;
            // Each view is a local declared inside the block, so the constructor call at the end
            // can see them all.
            AppCompatImageView imvCloseTransaction = ViewFinder.findChildViewById(root, id);
            if (imvCloseTransaction == null) {
                break missingId;
            }
            id = R.id.imvShareTransaction;
            AppCompatImageView imvShareTransaction = ViewFinder.findChildViewById(root, id);
            if (imvShareTransaction == null) {
                break missingId;
            }
            id = R.id.shimmerViewContainerAll;
            ShimmerFrameLayout shimmerViewContainerAll = ViewFinder.findChildViewById(root, id);
            if (shimmerViewContainerAll == null) {
                break missingId;
            }
            id = R.id.imvTransStatus;
            AppCompatImageView imvTransStatus = ViewFinder.findChildViewById(root, id);
            if (imvTransStatus == null) {
                break missingId;
            }
            id = R.id.vlTransStatus;
            AppCompatTextView vlTransStatus = ViewFinder.findChildViewById(root, id);
            if (vlTransStatus == null) {
                break missingId;
            }
            id = R.id.vlTransAmount;
            TextViewShowMoney vlTransAmount = ViewFinder.findChildViewById(root, id);
            if (vlTransAmount == null) {
                break missingId;
            }
            id = R.id.vlReasonError;
            AppCompatTextView vlReasonError = ViewFinder.findChildViewById(root, id);
            if (vlReasonError == null) {
                break missingId;
            }
            id = R.id.vlMsgSystemWaiting;
            AppCompatTextView vlMsgSystemWaiting = ViewFinder.findChildViewById(root, id);
            if (vlMsgSystemWaiting == null) {
                break missingId;
            }
            // Container views are required too; a missing group fails bind just as a missing leaf
            // view does.
            id = R.id.llTransSuccess;
            LinearLayout llTransSuccess = ViewFinder.findChildViewById(root, id);
            if (llTransSuccess == null) {
                break missingId;
            }
            id = R.id.imvItemAvatar;
            RoundedImageView imvItemAvatar = ViewFinder.findChildViewById(root, id);
            if (imvItemAvatar == null) {
                break missingId;
            }
            id = R.id.vlUserFullName;
            AppCompatTextView vlUserFullName = ViewFinder.findChildViewById(root, id);
            if (vlUserFullName == null) {
                break missingId;
            }
            id = R.id.vlUserName;
            AppCompatTextView vlUserName = ViewFinder.findChildViewById(root, id);
            if (vlUserName == null) {
                break missingId;
            }
            id = R.id.vlTransactionID;
            AppCompatTextView vlTransactionID = ViewFinder.findChildViewById(root, id);
            if (vlTransactionID == null) {
                break missingId;
            }
            id = R.id.vlTransactionTime;
            AppCompatTextView vlTransactionTime = ViewFinder.findChildViewById(root, id);
            if (vlTransactionTime == null) {
                break missingId;
            }
            // The purchase card group comes after the counterpart group in lookup order, so if
            // both are missing, the earlier llTransSuccess is the one reported.
            id = R.id.llTransSuccessPurchaseCard;
            LinearLayout llTransSuccessPurchaseCard = ViewFinder.findChildViewById(root, id);
            if (llTransSuccessPurchaseCard == null) {
                break missingId;
            }
            id = R.id.ivProvider;
            AppCompatImageView ivProvider = ViewFinder.findChildViewById(root, id);
            if (ivProvider == null) {
                break missingId;
            }
            id = R.id.tvProviderName;
            AppCompatTextView tvProviderName = ViewFinder.findChildViewById(root, id);
            if (tvProviderName == null) {
                break missingId;
            }
            id = R.id.tmProviderAmount;
            TextViewShowMoney tmProviderAmount = ViewFinder.findChildViewById(root, id);
            if (tmProviderAmount == null) {
                break missingId;
            }
            id = R.id.btnTransDetail;
            AppCompatTextView btnTransDetail = ViewFinder.findChildViewById(root, id);
            if (btnTransDetail == null) {
                break missingId;
            }
            id = R.id.btnTransaction;
            AppCompatButton btnTransaction = ViewFinder.findChildViewById(root, id);
            if (btnTransaction == null) {
                break missingId;
            }
            id = R.id.btnSettingAuto;
            AppCompatButton btnSettingAuto = ViewFinder.findChildViewById(root, id);
            if (btnSettingAuto == null) {
                break missingId;
            }
            // Last lookup; reaching the return below means none of the twenty-two views was null.
            id = R.id.btnCreateGroup;
            AppCompatButton btnCreateGroup = ViewFinder.findChildViewById(root, id);
            if (btnCreateGroup == null) {
                break missingId;
            }
            // The root cast comes only now, so a root that is not a LinearLayout throws
            // ClassCastException after every lookup has succeeded, not before.
            return new UiTransactionResultFragmentBinding((LinearLayout) root, imvCloseTransaction, imvShareTransaction, shimmerViewContainerAll, imvTransStatus, vlTransStatus, vlTransAmount, vlReasonError, vlMsgSystemWaiting, llTransSuccess, imvItemAvatar, vlUserFullName, vlUserName, vlTransactionID, vlTransactionTime, llTransSuccessPurchaseCard, ivProvider, tvProviderName, tmProviderAmount, btnTransDetail, btnTransaction, btnSettingAuto, btnCreateGroup);
        }
        // getResourceName gives the full package:id/entry name and throws
        // Resources.NotFoundException if id is unknown to the resources.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
