/*
 * Holds the views of a loan's detail screen as one holder whose fields cannot be reassigned. It
 * has no inflate or bind, so whatever constructs it must supply every reference itself. The
 * constructor checks nothing: a null argument is stored as it is and only shows up when that field
 * is used. The step images come in two parallel sets, three for the loan (stepLinkedOne,
 * stepLinked2, stepLinked3) and four for VPB (stepLinkedOneVPB through stepLinked4VPB).
 */
package app.ui.binding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A loan's detail (ui_manage_detail_lending): its status steps for a loan and for a card request
 * (VPB), the detail lists, the loan's history and the button for what the loan needs next.
 * ManageLendingDetail finds the views itself and builds this holder from them.
 */
public final class LendingDetailBinding {
  /**
   * Returned by getRoot as the screen's top view.
   */
  public final ConstraintLayout rootView;
  public final AppCompatButton btnContinue;
  public final CardView card1;
  public final CardView card2;
  public final CardView card3;
  public final ConstraintLayout ctrDetail;
  public final ConstraintLayout llLinkedGuide;
  public final ConstraintLayout llLinkedGuideVPB;
  public final RecyclerView rvDetail;
  public final RecyclerView rvHistoryLending;
  public final AppCompatImageView stepLinked2;
  public final AppCompatImageView stepLinked2VPB;
  public final AppCompatImageView stepLinked3;
  public final AppCompatImageView stepLinked3VPB;
  public final AppCompatImageView stepLinked4VPB;
  public final AppCompatImageView stepLinkedOne;
  public final AppCompatImageView stepLinkedOneVPB;
  /**
   * A nested binding for the included toolbar rather than a view.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatTextView tvValue;
  public final AppCompatTextView txtDetail;
  public final AppCompatTextView txtDetailStatus;
  public final AppCompatTextView txtInfoPvi;
  public final AppCompatTextView txtLendingTime;
  public final AppCompatTextView txtOverview;

  /**
   * Each argument is assigned to the field of the same name. A caller passing views by position
   * must keep this exact order, because neighbouring parameters of one type, such as the three
   * cards or the two RecyclerViews, would be swapped without any error.
   */
  public LendingDetailBinding(ConstraintLayout rootView,
      AppCompatButton btnContinue,
      CardView card1,
      CardView card2,
      CardView card3,
      ConstraintLayout ctrDetail,
      ConstraintLayout llLinkedGuide,
      ConstraintLayout llLinkedGuideVPB,
      RecyclerView rvDetail,
      RecyclerView rvHistoryLending,
      AppCompatImageView stepLinked2,
      AppCompatImageView stepLinked2VPB,
      AppCompatImageView stepLinked3,
      AppCompatImageView stepLinked3VPB,
      AppCompatImageView stepLinked4VPB,
      AppCompatImageView stepLinkedOne,
      AppCompatImageView stepLinkedOneVPB,
      ToolbarBinding toolbar,
      AppCompatTextView tvValue,
      AppCompatTextView txtDetail,
      AppCompatTextView txtDetailStatus,
      AppCompatTextView txtInfoPvi,
      AppCompatTextView txtLendingTime,
      AppCompatTextView txtOverview) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.ctrDetail = ctrDetail;
    this.llLinkedGuide = llLinkedGuide;
    this.llLinkedGuideVPB = llLinkedGuideVPB;
    this.rvDetail = rvDetail;
    this.rvHistoryLending = rvHistoryLending;
    this.stepLinked2 = stepLinked2;
    this.stepLinked2VPB = stepLinked2VPB;
    this.stepLinked3 = stepLinked3;
    this.stepLinked3VPB = stepLinked3VPB;
    this.stepLinked4VPB = stepLinked4VPB;
    this.stepLinkedOne = stepLinkedOne;
    this.stepLinkedOneVPB = stepLinkedOneVPB;
    this.toolbar = toolbar;
    this.tvValue = tvValue;
    this.txtDetail = txtDetail;
    this.txtDetailStatus = txtDetailStatus;
    this.txtInfoPvi = txtInfoPvi;
    this.txtLendingTime = txtLendingTime;
    this.txtOverview = txtOverview;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }
}
