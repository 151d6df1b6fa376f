/*
 * Gives typed access to the views of the transaction detail layout, including a nested binding for
 * its toolbar. inflate builds the tree from ui_history_detail and passes the root to bind, which
 * resolves the toolbar first, wraps it with HistoryToolbarBinding.bind, then resolves twenty-eight
 * more children in a fixed order. The result is a holder of final fields rooted at a
 * ConstraintLayout. A missing child stops bind with an exception naming its id, while a failure
 * inside the nested toolbar bind surfaces from that call directly.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import views.ViewFinder;

/**
 * Views of the details of a transaction (ui_history_detail), shared by the detail and refund screens: the status, amount and sign, description, theme card, the detail rows, the bottom rows with their title (bottomLayout groups them), the link, benefits and insurance lines, and support, other transaction and repeat.
 */
public final class HistoryDetailBinding {
    /**
     * Typed as ConstraintLayout, unlike the LinearLayout roots of the other bindings in this
     * package; the cast at the end of bind requires the inflated root to be one.
     */
    public final ConstraintLayout rootView;

    /**
     * A nested binding built from the view found at R.id.toolbarHistory; the toolbar's own
     * children are reached through its fields, not through fields of this holder.
     */
    public final HistoryToolbarBinding toolbarHistory;

    public final NestedScrollView themeView;

    public final AppCompatImageView statusIcon;

    public final AppCompatTextView statusText;

    public final AppCompatTextView titleText;

    /**
     * TextViewShowMoney is a view class of the app's own; as with every typed lookup here, a view
     * of another class at R.id.detailBadge makes bind throw ClassCastException rather than report
     * the id as missing.
     */
    public final TextViewShowMoney detailBadge;

    public final AppCompatTextView descriptionText;

    public final AppCompatTextView detailContent;

    public final AppCompatTextView processingText;

    public final LinearLayout groupTheme;

    public final AppCompatImageView imvViewTheme;

    public final LinearLayout layoutTransactionInfo;

    public final RecyclerView detailItemsList;

    public final ConstraintLayout itemsContainer;

    public final AppCompatTextView tvBottomTitle;

    /**
     * A RecyclerView despite the Container in its name, unlike the LinearLayout field of the same
     * name in GroupDetailBinding; rows reach it through an adapter, not by adding child views.
     */
    public final RecyclerView bottomItemsContainer;

    /**
     * A ConstraintLayout Group draws nothing itself; it applies its visibility to the views it
     * references, so setting this field's visibility shows or hides all of them in one call.
     */
    public final Group bottomLayout;

    public final LinearLayout layoutViewDetail;

    public final AppCompatTextView vlItemContent;

    public final LinearLayout llDetailBenefits;

    public final AppCompatTextView tvLuckBestDetail;

    public final LinearLayout layoutInsuranceInfo;

    public final AppCompatTextView tvInsuranceTitle;

    public final AppCompatTextView tvCertificateTitle;

    public final AppCompatTextView tvCertificateNote;

    /**
     * A LinearLayout, not a button; the three clickable buttons are the separate fields that
     * follow.
     */
    public final LinearLayout actionButton;

    public final AppCompatButton btnSupport;

    public final AppCompatButton btnDetailFail;

    public final AppCompatButton btnDetailAction;

    /**
     * Public and unchecked: it stores whatever it is given, so only holders built by bind are
     * certain to have all thirty fields non-null.
     */
    public HistoryDetailBinding(ConstraintLayout rootView, HistoryToolbarBinding toolbarHistory, NestedScrollView themeView, AppCompatImageView statusIcon, AppCompatTextView statusText, AppCompatTextView titleText, TextViewShowMoney detailBadge, AppCompatTextView descriptionText, AppCompatTextView detailContent, AppCompatTextView processingText, LinearLayout groupTheme, AppCompatImageView imvViewTheme, LinearLayout layoutTransactionInfo, RecyclerView detailItemsList, ConstraintLayout itemsContainer, AppCompatTextView tvBottomTitle, RecyclerView bottomItemsContainer, Group bottomLayout, LinearLayout layoutViewDetail, AppCompatTextView vlItemContent, LinearLayout llDetailBenefits, AppCompatTextView tvLuckBestDetail, LinearLayout layoutInsuranceInfo, AppCompatTextView tvInsuranceTitle, AppCompatTextView tvCertificateTitle, AppCompatTextView tvCertificateNote, LinearLayout actionButton, AppCompatButton btnSupport, AppCompatButton btnDetailFail, AppCompatButton btnDetailAction) {
        this.rootView = rootView;
        this.toolbarHistory = toolbarHistory;
        this.themeView = themeView;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.titleText = titleText;
        this.detailBadge = detailBadge;
        this.descriptionText = descriptionText;
        this.detailContent = detailContent;
        this.processingText = processingText;
        this.groupTheme = groupTheme;
        this.imvViewTheme = imvViewTheme;
        this.layoutTransactionInfo = layoutTransactionInfo;
        this.detailItemsList = detailItemsList;
        this.itemsContainer = itemsContainer;
        this.tvBottomTitle = tvBottomTitle;
        this.bottomItemsContainer = bottomItemsContainer;
        this.bottomLayout = bottomLayout;
        this.layoutViewDetail = layoutViewDetail;
        this.vlItemContent = vlItemContent;
        this.llDetailBenefits = llDetailBenefits;
        this.tvLuckBestDetail = tvLuckBestDetail;
        this.layoutInsuranceInfo = layoutInsuranceInfo;
        this.tvInsuranceTitle = tvInsuranceTitle;
        this.tvCertificateTitle = tvCertificateTitle;
        this.tvCertificateNote = tvCertificateNote;
        this.actionButton = actionButton;
        this.btnSupport = btnSupport;
        this.btnDetailFail = btnDetailFail;
        this.btnDetailAction = btnDetailAction;
    }

    /**
     * Returns the field as it is; its ConstraintLayout type lets callers use it without a cast.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static HistoryDetailBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to create layout params from, so the
        // layout_ size attributes on the ConstraintLayout root are not applied here.
        return inflate(inflater, null, false);
    }

    public static HistoryDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the layout's root rather than parent, which
        // bind needs; a non-null parent still supplies layout params, and parent must be non-null
        // when attachToParent is true because addView is called on it.
        View root = inflater.inflate(R.layout.ui_history_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id names the view being looked up, so the exception reports the first one missing.
     */
    public static HistoryDetailBinding bind(View root) {
        int id;
        // Each null check breaks out of this labeled block, skipping the return and every later
        // lookup. For example, with tvInsuranceTitle absent, the twenty-two lookups before it
        // succeed, id is R.id.tvInsuranceTitle, and tvCertificateTitle through btnDetailAction are
        // never searched.
        missingId: {
            id = R.id.toolbarHistory;
            // Found as a plain View, since it is typed only by the nested bind on the next line;
            // the null check still runs first so a missing toolbar is reported through the same
            // message as any other id.
            View toolbarHistoryView = ViewFinder.findChildViewById(root, id);
            if (toolbarHistoryView == null) {
                break missingId;
            }
            // Runs before any other child is looked up, and anything it throws leaves this method
            // at once without passing through the missingId label, so the message below never
            // names a view inside the toolbar.
            HistoryToolbarBinding toolbarHistory = HistoryToolbarBinding.bind(toolbarHistoryView);
            id = R.id.themeView;
            NestedScrollView themeView = ViewFinder.findChildViewById(root, id);
            if (themeView == null) {
                break missingId;
            }
            id = R.id.statusIcon;
            AppCompatImageView statusIcon = ViewFinder.findChildViewById(root, id);
            if (statusIcon == null) {
                break missingId;
            }
            id = R.id.statusText;
            AppCompatTextView statusText = ViewFinder.findChildViewById(root, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.titleText;
            AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.detailBadge;
            TextViewShowMoney detailBadge = ViewFinder.findChildViewById(root, id);
            if (detailBadge == null) {
                break missingId;
            }
            id = R.id.descriptionText;
            AppCompatTextView descriptionText = ViewFinder.findChildViewById(root, id);
            if (descriptionText == null) {
                break missingId;
            }
            id = R.id.detailContent;
            AppCompatTextView detailContent = ViewFinder.findChildViewById(root, id);
            if (detailContent == null) {
                break missingId;
            }
            id = R.id.processingText;
            AppCompatTextView processingText = ViewFinder.findChildViewById(root, id);
            if (processingText == null) {
                break missingId;
            }
            id = R.id.groupTheme;
            LinearLayout groupTheme = ViewFinder.findChildViewById(root, id);
            if (groupTheme == null) {
                break missingId;
            }
            id = R.id.imvViewTheme;
            AppCompatImageView imvViewTheme = ViewFinder.findChildViewById(root, id);
            if (imvViewTheme == null) {
                break missingId;
            }
            id = R.id.layoutTransactionInfo;
            LinearLayout layoutTransactionInfo = ViewFinder.findChildViewById(root, id);
            if (layoutTransactionInfo == null) {
                break missingId;
            }
            id = R.id.detailItemsList;
            RecyclerView detailItemsList = ViewFinder.findChildViewById(root, id);
            if (detailItemsList == null) {
                break missingId;
            }
            id = R.id.itemsContainer;
            ConstraintLayout itemsContainer = ViewFinder.findChildViewById(root, id);
            if (itemsContainer == null) {
                break missingId;
            }
            id = R.id.tvBottomTitle;
            AppCompatTextView tvBottomTitle = ViewFinder.findChildViewById(root, id);
            if (tvBottomTitle == null) {
                break missingId;
            }
            id = R.id.bottomItemsContainer;
            RecyclerView bottomItemsContainer = ViewFinder.findChildViewById(root, id);
            if (bottomItemsContainer == null) {
                break missingId;
            }
            id = R.id.bottomLayout;
            Group bottomLayout = ViewFinder.findChildViewById(root, id);
            if (bottomLayout == null) {
                break missingId;
            }
            id = R.id.layoutViewDetail;
            LinearLayout layoutViewDetail = ViewFinder.findChildViewById(root, id);
            if (layoutViewDetail == null) {
                break missingId;
            }
            id = R.id.vlItemContent;
            AppCompatTextView vlItemContent = ViewFinder.findChildViewById(root, id);
            if (vlItemContent == null) {
                break missingId;
            }
            id = R.id.llDetailBenefits;
            LinearLayout llDetailBenefits = ViewFinder.findChildViewById(root, id);
            if (llDetailBenefits == null) {
                break missingId;
            }
            id = R.id.tvLuckBestDetail;
            AppCompatTextView tvLuckBestDetail = ViewFinder.findChildViewById(root, id);
            if (tvLuckBestDetail == null) {
                break missingId;
            }
            id = R.id.layoutInsuranceInfo;
            LinearLayout layoutInsuranceInfo = ViewFinder.findChildViewById(root, id);
            if (layoutInsuranceInfo == null) {
                break missingId;
            }
            id = R.id.tvInsuranceTitle;
            AppCompatTextView tvInsuranceTitle = ViewFinder.findChildViewById(root, id);
            if (tvInsuranceTitle == null) {
                break missingId;
            }
            id = R.id.tvCertificateTitle;
            AppCompatTextView tvCertificateTitle = ViewFinder.findChildViewById(root, id);
            if (tvCertificateTitle == null) {
                break missingId;
            }
            id = R.id.tvCertificateNote;
            AppCompatTextView tvCertificateNote = ViewFinder.findChildViewById(root, id);
            if (tvCertificateNote == null) {
                break missingId;
            }
            id = R.id.actionButton;
            LinearLayout actionButton = ViewFinder.findChildViewById(root, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.btnSupport;
            AppCompatButton btnSupport = ViewFinder.findChildViewById(root, id);
            if (btnSupport == null) {
                break missingId;
            }
            id = R.id.btnDetailFail;
            AppCompatButton btnDetailFail = ViewFinder.findChildViewById(root, id);
            if (btnDetailFail == null) {
                break missingId;
            }
            id = R.id.btnDetailAction;
            AppCompatButton btnDetailAction = ViewFinder.findChildViewById(root, id);
            if (btnDetailAction == null) {
                break missingId;
            }
            // Reached only after all twenty-nine lookups and the nested toolbar bind succeed; the
            // root cast comes last, so a root that is not a ConstraintLayout fails with
            // ClassCastException only then.
            return new HistoryDetailBinding((ConstraintLayout) root, toolbarHistory, themeView, statusIcon, statusText, titleText, detailBadge, descriptionText, detailContent, processingText, groupTheme, imvViewTheme, layoutTransactionInfo, detailItemsList, itemsContainer, tvBottomTitle, bottomItemsContainer, bottomLayout, layoutViewDetail, vlItemContent, llDetailBenefits, tvLuckBestDetail, layoutInsuranceInfo, tvInsuranceTitle, tvCertificateTitle, tvCertificateNote, actionButton, btnSupport, btnDetailFail, btnDetailAction);
        }
        // The local String reuses the label's name missingId; Java keeps labels and variables in
        // separate namespaces, so this compiles and does not affect the breaks above.
        // getResourceName turns the id into its full package:type/entry name for the message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
