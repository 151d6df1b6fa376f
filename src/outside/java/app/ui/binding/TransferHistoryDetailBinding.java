/*
 * Inflates the ui_transfer_history_detail layout and collects its child views into a holder
 * object. inflate inflates without attaching to the parent, looks up each required id in a fixed
 * order through ViewFinder.findChildViewById, and passes what it finds to the second constructor.
 * If any lookup returns null, control leaves the labeled block and a NullPointerException naming
 * that id is thrown, so inflate builds a holder only once every lookup has returned non-null.
 * Three ids are looked up only to confirm they exist and are not stored, and the toolbar view is
 * wrapped by SlotBinding.a before it is kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Many fields are declared View, ViewGroup or Object because the two constructors pass different
 * types for them. For example, the first passes an AppCompatImageView for toolbar where inflate
 * stores an SlotBinding, so a field's runtime class depends on which constructor ran.
 */
public final class TransferHistoryDetailBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton actionButton;

  public final LinearLayout benefitsLayout;

  public final LinearLayout emailLayout;

  public final LinearLayout luckBestLayout;

  /**
   * A LinearLayout from the first constructor and a Group from inflate.
   */
  public final View themeGroup;

  public final AppCompatButton supportButton;

  /**
   * Receives an AppCompatButton from the first constructor and, through inflate, the CardView
   * found under cardView2.
   */
  public final View cardView;

  public final Group amountGroup;

  /**
   * An AppCompatImageView from the first constructor and a NestedScrollView from inflate; cast
   * only after knowing the source.
   */
  public final View scrollView;

  public final RoundedImageView themeImage;

  /**
   * Object because it holds either an AppCompatImageView or the SlotBinding wrapper that inflate
   * creates.
   */
  public final Object toolbar;

  /**
   * An AppCompatImageView from the first constructor, but a TextView from inflate.
   */
  public final View billText;

  public final View emailText;

  /**
   * A RoundedImageView from the first constructor and a TextViewShowMoney from inflate.
   */
  public final View amountText;

  public final View processingText;

  public final View itemContentText;

  public final View itemTitleText;

  /**
   * ViewGroup covers both the LinearLayout from the first constructor and the ConstraintLayout
   * from inflate.
   */
  public final ViewGroup bottomLayout;

  /**
   * ViewGroup because it is a LinearLayout from the first constructor and a RecyclerView from
   * inflate.
   */
  public final ViewGroup bottomItemsList;

  public final RecyclerView detailItemsList;

  public final AppCompatTextView failButton;

  /**
   * A plain View from the first constructor, an AppCompatTextView from inflate.
   */
  public final View plusMinusText;

  public final View statusText;

  public final AppCompatTextView themeTitleText;

  public final AppCompatTextView detailText;

  public final AppCompatTextView hereText;

  public final AppCompatTextView luckBestText;

  public final AppCompatTextView luckBestDetailText;

  /**
   * Assigns parameters straight to fields with no checks. Its types differ from inflate's for
   * several fields, so code that casts by inflate's types fails on holders built here.
   */
  public TransferHistoryDetailBinding(ConstraintLayout rootView,
      AppCompatButton actionButton, LinearLayout benefitsLayout,
      LinearLayout emailLayout, LinearLayout luckBestLayout,
      LinearLayout themeGroup, AppCompatButton supportButton,
      AppCompatButton cardView, Group amountGroup,
      AppCompatImageView scrollView, RoundedImageView themeImage,
      AppCompatImageView toolbar, AppCompatImageView billText,
      RoundedImageView emailText, RoundedImageView amountText,
      RoundedImageView processingText, RoundedImageView itemContentText,
      RoundedImageView itemTitleText, LinearLayout bottomLayout,
      LinearLayout bottomItemsList, RecyclerView detailItemsList,
      AppCompatTextView failButton, View plusMinusText, View statusText,
      AppCompatTextView themeTitleText, AppCompatTextView detailText,
      AppCompatTextView hereText, AppCompatTextView luckBestText,
      AppCompatTextView luckBestDetailText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.benefitsLayout = benefitsLayout;
    this.emailLayout = emailLayout;
    this.luckBestLayout = luckBestLayout;
    this.themeGroup = themeGroup;
    this.supportButton = supportButton;
    this.cardView = cardView;
    this.amountGroup = amountGroup;
    this.scrollView = scrollView;
    this.themeImage = themeImage;
    this.toolbar = toolbar;
    this.billText = billText;
    this.emailText = emailText;
    this.amountText = amountText;
    this.processingText = processingText;
    this.itemContentText = itemContentText;
    this.itemTitleText = itemTitleText;
    this.bottomLayout = bottomLayout;
    this.bottomItemsList = bottomItemsList;
    this.detailItemsList = detailItemsList;
    this.failButton = failButton;
    this.plusMinusText = plusMinusText;
    this.statusText = statusText;
    this.themeTitleText = themeTitleText;
    this.detailText = detailText;
    this.hereText = hereText;
    this.luckBestText = luckBestText;
    this.luckBestDetailText = luckBestDetailText;
  }

  // Inflates ui_transfer_history_detail and looks up every required view; throws if one is missing.
  public static TransferHistoryDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the returned view is
    // the layout's own root, which the final return casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.ui_transfer_history_detail, parent, false);
    // Holds the id of the lookup in progress. After a break it still names the view that came back
    // null, which the error message uses.
    int viewId;
    // Each failed lookup breaks out of this block to the throw at the end; only a pass with no
    // null reaches the return inside it.
    missingId: {
      // Lookups stop at the first null, so if two ids are missing only the one earlier in this
      // order is reported.
      viewId = R.id.btnDetailAction;
      // A view of another type under this id makes the cast throw ClassCastException; only absence
      // leads to the missing-view message.
      AppCompatButton actionButton = (AppCompatButton) ViewFinder.findChildViewById(root, viewId);
      if (actionButton == null) {
        break missingId;
      }

      viewId = R.id.btnDetailFail;
      AppCompatTextView failButton = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (failButton == null) {
        break missingId;
      }

      viewId = R.id.btnSupport;
      AppCompatButton supportButton = (AppCompatButton) ViewFinder.findChildViewById(root, viewId);
      if (supportButton == null) {
        break missingId;
      }

      // Checked for presence only and not stored; the cardView field gets the CardView from
      // cardView2 below.
      viewId = R.id.cardView;
      if ((CardView) ViewFinder.findChildViewById(root, viewId) == null) {
        break missingId;
      }

      viewId = R.id.cardView2;
      CardView cardView = (CardView) ViewFinder.findChildViewById(root, viewId);
      if (cardView == null) {
        break missingId;
      }

      viewId = R.id.grAmount;
      Group amountGroup = (Group) ViewFinder.findChildViewById(root, viewId);
      if (amountGroup == null) {
        break missingId;
      }

      viewId = R.id.groupViewTheme;
      Group themeGroup = (Group) ViewFinder.findChildViewById(root, viewId);
      if (themeGroup == null) {
        break missingId;
      }

      viewId = R.id.imvViewTheme;
      RoundedImageView themeImage = (RoundedImageView) ViewFinder.findChildViewById(root, viewId);
      if (themeImage == null) {
        break missingId;
      }

      // lineSpace must exist, but its type is not checked and it is not kept.
      viewId = R.id.lineSpace;
      if (ViewFinder.findChildViewById(root, viewId) == null) {
        break missingId;
      }

      // llBlockFirst must exist, and the cast requires a ConstraintLayout, but nothing keeps it.
      viewId = R.id.llBlockFirst;
      if ((ConstraintLayout) ViewFinder.findChildViewById(root, viewId) == null) {
        break missingId;
      }

      viewId = R.id.llDetailBenefits;
      LinearLayout benefitsLayout = (LinearLayout) ViewFinder.findChildViewById(root, viewId);
      if (benefitsLayout == null) {
        break missingId;
      }

      viewId = R.id.llDetailBottom;
      // Found as a ConstraintLayout and stored in the ViewGroup field bottomLayout.
      ConstraintLayout bottomLayout = (ConstraintLayout) ViewFinder.findChildViewById(root, viewId);
      if (bottomLayout == null) {
        break missingId;
      }

      viewId = R.id.llEmailPvi;
      LinearLayout emailLayout = (LinearLayout) ViewFinder.findChildViewById(root, viewId);
      if (emailLayout == null) {
        break missingId;
      }

      viewId = R.id.llHistoryLuckBest;
      LinearLayout luckBestLayout = (LinearLayout) ViewFinder.findChildViewById(root, viewId);
      if (luckBestLayout == null) {
        break missingId;
      }

      viewId = R.id.rcvItemDetail;
      RecyclerView detailItemsList = (RecyclerView) ViewFinder.findChildViewById(root, viewId);
      if (detailItemsList == null) {
        break missingId;
      }

      viewId = R.id.rcvItemDetailBottom;
      RecyclerView bottomItemsList = (RecyclerView) ViewFinder.findChildViewById(root, viewId);
      if (bottomItemsList == null) {
        break missingId;
      }

      viewId = R.id.scvHistoryDetail;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(root, viewId);
      if (scrollView == null) {
        break missingId;
      }

      viewId = R.id.toolbarHistory;
      // Fetched as a plain View, so any view type passes the null check before wrapping.
      View toolbarView = ViewFinder.findChildViewById(root, viewId);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is first confirmed present as a plain View, then wrapped by SlotBinding.a. So the
      // stored toolbar is an SlotBinding, not the View itself.
      SlotBinding toolbar = SlotBinding.a(toolbarView);

      viewId = R.id.ttViewTheme;
      AppCompatTextView themeTitleText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (themeTitleText == null) {
        break missingId;
      }

      viewId = R.id.tvDetail;
      AppCompatTextView detailText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (detailText == null) {
        break missingId;
      }

      viewId = R.id.tvHere;
      AppCompatTextView hereText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (hereText == null) {
        break missingId;
      }

      viewId = R.id.tvLuckBest;
      AppCompatTextView luckBestText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (luckBestText == null) {
        break missingId;
      }

      viewId = R.id.tvLuckBestDetail;
      AppCompatTextView luckBestDetailText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (luckBestDetailText == null) {
        break missingId;
      }

      viewId = R.id.txtBill;
      TextView billText = (TextView) ViewFinder.findChildViewById(root, viewId);
      if (billText == null) {
        break missingId;
      }

      viewId = R.id.txtEmail;
      AppCompatTextView emailText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (emailText == null) {
        break missingId;
      }

      viewId = R.id.vlAmountDetail;
      // Cast to TextViewShowMoney, so a plain text view under this id throws ClassCastException
      // instead of the missing-view error.
      TextViewShowMoney amountText = (TextViewShowMoney) ViewFinder.findChildViewById(root, viewId);
      if (amountText == null) {
        break missingId;
      }

      viewId = R.id.vlContentProcessing;
      AppCompatTextView processingText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (processingText == null) {
        break missingId;
      }

      viewId = R.id.vlItemContent;
      AppCompatTextView itemContentText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (itemContentText == null) {
        break missingId;
      }

      viewId = R.id.vlItemTittle;
      AppCompatTextView itemTitleText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (itemTitleText == null) {
        break missingId;
      }

      viewId = R.id.vlPlusOrMinus;
      AppCompatTextView plusMinusText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (plusMinusText == null) {
        break missingId;
      }

      viewId = R.id.vlStatusDetail;
      AppCompatTextView statusText = (AppCompatTextView) ViewFinder.findChildViewById(root, viewId);
      if (statusText == null) {
        break missingId;
      }

      // Reached only after all lookups succeed. Arguments follow the second constructor's
      // parameter order, and the root cast fails if the layout's top element is not a
      // ConstraintLayout.
      return new TransferHistoryDetailBinding((ConstraintLayout) root, actionButton, failButton,
          supportButton, cardView, amountGroup, themeGroup, themeImage, benefitsLayout,
          bottomLayout, emailLayout, luckBestLayout, detailItemsList, bottomItemsList,
          scrollView, toolbar, themeTitleText, detailText, hereText, luckBestText,
          luckBestDetailText, billText, emailText, amountText, processingText,
          itemContentText, itemTitleText, plusMinusText, statusText);
    }
    // getResourceName turns the numeric id into its full package, type and entry name. If
    // btnSupport is absent, viewId still holds R.id.btnSupport, so the message ends in
    // id/btnSupport.
    String missingId = root.getResources().getResourceName(viewId);
    // Thrown before any constructor runs, so no partly filled holder is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Unlike the first constructor, this one takes the concrete types that inflate finds: a
   * CardView, a NestedScrollView, an SlotBinding toolbar and text views for the text fields.
   */
  public TransferHistoryDetailBinding(ConstraintLayout rootView, AppCompatButton actionButton,
      AppCompatTextView failButton, AppCompatButton supportButton, CardView cardView,
      Group amountGroup, Group themeGroup, RoundedImageView themeImage,
      LinearLayout benefitsLayout, ConstraintLayout bottomLayout, LinearLayout emailLayout,
      LinearLayout luckBestLayout, RecyclerView detailItemsList, RecyclerView bottomItemsList,
      NestedScrollView scrollView, SlotBinding toolbar, AppCompatTextView themeTitleText,
      AppCompatTextView detailText, AppCompatTextView hereText,
      AppCompatTextView luckBestText, AppCompatTextView luckBestDetailText,
      TextView billText, AppCompatTextView emailText, TextViewShowMoney amountText,
      AppCompatTextView processingText, AppCompatTextView itemContentText,
      AppCompatTextView itemTitleText, AppCompatTextView plusMinusText,
      AppCompatTextView statusText) {
    // Assigns in parameter order with no checks. A cast such as (NestedScrollView) scrollView
    // matches only holders built through this constructor or inflate.
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.failButton = failButton;
    this.supportButton = supportButton;
    this.cardView = cardView;
    this.amountGroup = amountGroup;
    this.themeGroup = themeGroup;
    this.themeImage = themeImage;
    this.benefitsLayout = benefitsLayout;
    this.bottomLayout = bottomLayout;
    this.emailLayout = emailLayout;
    this.luckBestLayout = luckBestLayout;
    this.detailItemsList = detailItemsList;
    this.bottomItemsList = bottomItemsList;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.themeTitleText = themeTitleText;
    this.detailText = detailText;
    this.hereText = hereText;
    this.luckBestText = luckBestText;
    this.luckBestDetailText = luckBestDetailText;
    this.billText = billText;
    this.emailText = emailText;
    this.amountText = amountText;
    this.processingText = processingText;
    this.itemContentText = itemContentText;
    this.itemTitleText = itemTitleText;
    this.plusMinusText = plusMinusText;
    this.statusText = statusText;
  }
}
