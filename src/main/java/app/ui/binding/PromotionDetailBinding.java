/*
 * Holds direct references to the twenty views of the promotion detail screen so handlers can reach
 * them without repeated lookups. Callers either inflate ui_promotion_detail_fragment through an
 * inflate method, which then calls bind, or pass an already inflated view to bind themselves. bind
 * resolves every view before it builds the object, so a binding it returns never has a null field.
 * The first view it cannot find stops the work with a NullPointerException that names that id. The
 * three getters at the end return some of the same views under the names another handler expects.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.renlaria.foxpay.R;
import views.ViewFinder;

/**
 * Views of one promotion: the toolbar with the give-voucher action, image, name, time left, the
 * use count, the voucher code box, the services it applies to, the details page and the receive
 * and use buttons. The handlers reach some of them under other names (getters).
 */
public final class PromotionDetailBinding {
    /**
     * Top of the inflated layout. bind casts the given view to this type, so the layout's root
     * must be a ConstraintLayout or bind fails with a ClassCastException.
     */
    public final ConstraintLayout root;
    public final AppCompatImageView imvToolbarLeft;
    public final AppCompatTextView tvToolbarTitle;
    public final AppCompatImageView ivGiveVoucher;
    public final AppCompatImageView imvShop;
    /**
     * Holds the view with id tvPromotionDetailName, the promotion's name line; the field name does
     * not follow the id.
     */
    public final AppCompatTextView detailView;
    /**
     * Holds the view with id tvPromotionDetailTime, the time-left line.
     */
    public final AppCompatTextView subtitleText;
    /**
     * Holds the llPromotionAmount group. amountText and amountDivider are separate references to
     * views looked up on their own, so callers can show or hide the group and its parts
     * independently.
     */
    public final LinearLayout amountView;
    public final AppCompatTextView amountText;
    public final View amountDivider;
    public final AppCompatTextView messageText;
    /**
     * Holds llVoucherCode, the voucher code box; titleText holds tvVoucherCode inside it, and
     * moreView holds tvVoucherCodeHint.
     */
    public final LinearLayout summaryPanel;
    public final AppCompatTextView titleText;
    public final AppCompatImageView ivCopyVoucherCode;
    public final AppCompatTextView moreView;
    /**
     * Holds llPromotionServices, the services group that tvServicesLabel is looked up next to.
     */
    public final LinearLayout listPanel;
    public final AppCompatTextView tvServicesLabel;
    public final WebView wvPromotionDetail;
    public final Button btnReceiverVoucher;
    public final Button btnPromotionDetail;

    /**
     * Stores the views exactly as given, with no checks. Only bind guarantees that every field is
     * non-null, so code calling this constructor directly must supply every view itself.
     */
    public PromotionDetailBinding(ConstraintLayout root, AppCompatImageView imvToolbarLeft, AppCompatTextView tvToolbarTitle, AppCompatImageView ivGiveVoucher, AppCompatImageView imvShop, AppCompatTextView detailView, AppCompatTextView subtitleText, LinearLayout amountView, AppCompatTextView amountText, View amountDivider, AppCompatTextView messageText, LinearLayout summaryPanel, AppCompatTextView titleText, AppCompatImageView ivCopyVoucherCode, AppCompatTextView moreView, LinearLayout listPanel, AppCompatTextView tvServicesLabel, WebView wvPromotionDetail, Button btnReceiverVoucher, Button btnPromotionDetail) {
        this.root = root;
        this.imvToolbarLeft = imvToolbarLeft;
        this.tvToolbarTitle = tvToolbarTitle;
        this.ivGiveVoucher = ivGiveVoucher;
        this.imvShop = imvShop;
        this.detailView = detailView;
        this.subtitleText = subtitleText;
        this.amountView = amountView;
        this.amountText = amountText;
        this.amountDivider = amountDivider;
        this.messageText = messageText;
        this.summaryPanel = summaryPanel;
        this.titleText = titleText;
        this.ivCopyVoucherCode = ivCopyVoucherCode;
        this.moreView = moreView;
        this.listPanel = listPanel;
        this.tvServicesLabel = tvServicesLabel;
        this.wvPromotionDetail = wvPromotionDetail;
        this.btnReceiverVoucher = btnReceiverVoucher;
        this.btnPromotionDetail = btnPromotionDetail;
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until it is
     * added somewhere.
     */
    public static PromotionDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromotionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while always using false lets the inflater build layout params from the
        // parent without attaching it. Attaching happens on the next line only when asked, and
        // then parent must not be null.
        View view = inflater.inflate(R.layout.ui_promotion_detail_fragment, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any addView, so if a view is missing the exception is thrown with the
        // root already added to parent.
        return bind(view);
    }

    /**
     * Looks each view up by id; the first one missing is named in the exception.
     */
    public static PromotionDetailBinding bind(View view) {
        // Lookups run in layout order starting here, so when several views are missing only the
        // first one reached appears in the message.
        AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(view, R.id.imvToolbarLeft);
        if (imvToolbarLeft == null) {
            throw missing(view, R.id.imvToolbarLeft);
        }
        // The toolbar title field takes the id tvPromotionDetailTitle, not a shared toolbar title
        // id.
        AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(view, R.id.tvPromotionDetailTitle);
        if (tvToolbarTitle == null) {
            throw missing(view, R.id.tvPromotionDetailTitle);
        }
        AppCompatImageView ivGiveVoucher = ViewFinder.findChildViewById(view, R.id.ivGiveVoucher);
        if (ivGiveVoucher == null) {
            throw missing(view, R.id.ivGiveVoucher);
        }
        AppCompatImageView imvShop = ViewFinder.findChildViewById(view, R.id.imvShop);
        if (imvShop == null) {
            throw missing(view, R.id.imvShop);
        }
        AppCompatTextView detailView = ViewFinder.findChildViewById(view, R.id.tvPromotionDetailName);
        if (detailView == null) {
            throw missing(view, R.id.tvPromotionDetailName);
        }
        AppCompatTextView subtitleText = ViewFinder.findChildViewById(view, R.id.tvPromotionDetailTime);
        if (subtitleText == null) {
            throw missing(view, R.id.tvPromotionDetailTime);
        }
        LinearLayout amountView = ViewFinder.findChildViewById(view, R.id.llPromotionAmount);
        if (amountView == null) {
            throw missing(view, R.id.llPromotionAmount);
        }
        AppCompatTextView amountText = ViewFinder.findChildViewById(view, R.id.tvPromotionAmount);
        if (amountText == null) {
            throw missing(view, R.id.tvPromotionAmount);
        }
        View amountDivider = ViewFinder.findChildViewById(view, R.id.vPromotionAmountDivider);
        if (amountDivider == null) {
            throw missing(view, R.id.vPromotionAmountDivider);
        }
        AppCompatTextView messageText = ViewFinder.findChildViewById(view, R.id.tvPromotionDetailMessage);
        if (messageText == null) {
            throw missing(view, R.id.tvPromotionDetailMessage);
        }
        LinearLayout summaryPanel = ViewFinder.findChildViewById(view, R.id.llVoucherCode);
        if (summaryPanel == null) {
            throw missing(view, R.id.llVoucherCode);
        }
        AppCompatTextView titleText = ViewFinder.findChildViewById(view, R.id.tvVoucherCode);
        if (titleText == null) {
            throw missing(view, R.id.tvVoucherCode);
        }
        AppCompatImageView ivCopyVoucherCode = ViewFinder.findChildViewById(view, R.id.ivCopyVoucherCode);
        if (ivCopyVoucherCode == null) {
            throw missing(view, R.id.ivCopyVoucherCode);
        }
        AppCompatTextView moreView = ViewFinder.findChildViewById(view, R.id.tvVoucherCodeHint);
        if (moreView == null) {
            throw missing(view, R.id.tvVoucherCodeHint);
        }
        LinearLayout listPanel = ViewFinder.findChildViewById(view, R.id.llPromotionServices);
        if (listPanel == null) {
            throw missing(view, R.id.llPromotionServices);
        }
        AppCompatTextView tvServicesLabel = ViewFinder.findChildViewById(view, R.id.tvPromotionServicesLabel);
        if (tvServicesLabel == null) {
            throw missing(view, R.id.tvPromotionServicesLabel);
        }
        WebView wvPromotionDetail = ViewFinder.findChildViewById(view, R.id.wvPromotionDetail);
        if (wvPromotionDetail == null) {
            throw missing(view, R.id.wvPromotionDetail);
        }
        Button btnReceiverVoucher = ViewFinder.findChildViewById(view, R.id.btnReceiverVoucher);
        if (btnReceiverVoucher == null) {
            throw missing(view, R.id.btnReceiverVoucher);
        }
        Button btnPromotionDetail = ViewFinder.findChildViewById(view, R.id.btnPromotionDetail);
        if (btnPromotionDetail == null) {
            throw missing(view, R.id.btnPromotionDetail);
        }
        // The cast succeeds only when view is the layout's ConstraintLayout root. Argument order
        // must match the constructor's parameter order, because neighbouring parameters often
        // share a type and a swap would still compile.
        return new PromotionDetailBinding((ConstraintLayout) view, imvToolbarLeft, tvToolbarTitle, ivGiveVoucher, imvShop, detailView, subtitleText, amountView, amountText, amountDivider, messageText, summaryPanel, titleText, ivCopyVoucherCode, moreView, listPanel, tvServicesLabel, wvPromotionDetail, btnReceiverVoucher, btnPromotionDetail);
    }

    /**
     * Returns the exception instead of throwing it, so each caller writes throw and its branch
     * visibly ends. getResourceName turns the int id into its package:type/name form for the
     * message.
     */
    private static NullPointerException missing(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    /** The use button, under the name the dialog handler uses. */
    public Button getPrimaryInput() {
        // Returns the same instance as the public field, so a change made under either name
        // affects one view.
        return btnPromotionDetail;
    }

    /** The give-voucher action, under the name the dialog handler uses. */
    public AppCompatImageView getCloseView() {
        return ivGiveVoucher;
    }

    /** The receive button, under the name the dialog handler uses. */
    public Button getSecondaryAction() {
        return btnReceiverVoucher;
    }
}
