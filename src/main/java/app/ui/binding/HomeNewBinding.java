/*
 * Holds typed references to the home page's views, built by inflating ui_home_new or by binding an
 * existing root. Unlike the other bindings, bind walks one id array with findViewById and then
 * casts each slot into the constructor by position. The id array, the views array and the
 * constructor parameters must therefore stay in the same order. tvMoney is never looked up: the
 * constructor points it at the same view as vlBalanceHome, giving the balance two names. There is
 * no single-argument inflate, so callers always pass a parent, or null, together with the attach
 * flag.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import com.denzcoskun.imageslider.ImageSlider;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import androidx.annotation.NonNull;

import com.renlaria.foxpay.R;

/**
 * The home page: avatar and balance header, search and notification buttons, the cash in, cash
 * out and transfer shortcuts, the linked banks, the service menu and suggestions, the banner
 * slider and the floating lucky money and shake-the-tree buttons. Every view sits directly in the
 * MotionLayout root, so the home page can set their visibility in each of its constraint sets.
 */
public final class HomeNewBinding {
  /**
   * The MotionLayout root, cast from the view given to bind. A layout whose root is another type
   * fails with ClassCastException only after every child lookup has succeeded.
   */
  @NonNull
  public final MotionLayout rootView;

  @NonNull
  public final RoundedImageView imvAvatar;

  @NonNull
  public final TextViewShowMoney vlBalanceHome;

  @NonNull
  public final AppCompatImageView imvEyeBalance;

  @NonNull
  public final AppCompatImageView imvSearch;

  @NonNull
  public final AppCompatImageView imvSearchEnd;

  @NonNull
  public final AppCompatImageView imvNotify;

  @NonNull
  public final AppCompatImageView imvNotifyEnd;

  @NonNull
  public final AppCompatImageView imvHasNotification;

  @NonNull
  public final AppCompatImageView imvHasNotificationEnd;

  @NonNull
  public final AppCompatImageView imvIconOne;

  @NonNull
  public final AppCompatImageView imvIconTwo;

  @NonNull
  public final ConstraintLayout cstLuckyMoney;

  @NonNull
  public final AppCompatImageView imvLuckyMoney;

  @NonNull
  public final LinearLayout llLuckyMoneyClose;

  @NonNull
  public final ConstraintLayout cstShakeTheTree;

  @NonNull
  public final AppCompatImageView ivLanteTix;

  @NonNull
  public final AppCompatImageView ivLanteTixEnd;

  @NonNull
  public final AppCompatTextView txtCashIn;

  @NonNull
  public final AppCompatTextView txtCashOut;

  @NonNull
  public final AppCompatTextView txtTransfer;

  @NonNull
  public final AppCompatTextView txtAllService;

  @NonNull
  public final AppCompatImageView imvAllService;

  @NonNull
  public final AppCompatTextView vlAction;

  @NonNull
  public final LinearLayout llManager;

  @NonNull
  public final ImageSlider imvSlide;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final RecyclerView rcvService;

  @NonNull
  public final RecyclerView rcvSuggest;

  @NonNull
  public final AppCompatImageView imvBankOne;

  @NonNull
  public final AppCompatImageView imvBankTow;

  @NonNull
  public final AppCompatImageView imvBankThree;

  @NonNull
  public final AppCompatImageView imvBankFour;

  @NonNull
  public final AppCompatTextView tvPoints;

  /**
   * Filled from R.id.groupHomeContent; the field name does not match the id, so look for that id
   * in the layout.
   */
  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatTextView tvFooter;

  /** The balance text under the name the balance events use. */
  @NonNull
  public final TextViewShowMoney tvMoney;

  /**
   * Takes one parameter per looked-up view but none for tvMoney, which is derived from
   * vlBalanceHome. It performs no null checks of its own.
   */
  public HomeNewBinding(@NonNull MotionLayout rootView,
      @NonNull RoundedImageView imvAvatar,
      @NonNull TextViewShowMoney vlBalanceHome,
      @NonNull AppCompatImageView imvEyeBalance,
      @NonNull AppCompatImageView imvSearch,
      @NonNull AppCompatImageView imvSearchEnd,
      @NonNull AppCompatImageView imvNotify,
      @NonNull AppCompatImageView imvNotifyEnd,
      @NonNull AppCompatImageView imvHasNotification,
      @NonNull AppCompatImageView imvHasNotificationEnd,
      @NonNull AppCompatImageView imvIconOne,
      @NonNull AppCompatImageView imvIconTwo,
      @NonNull ConstraintLayout cstLuckyMoney,
      @NonNull AppCompatImageView imvLuckyMoney,
      @NonNull LinearLayout llLuckyMoneyClose,
      @NonNull ConstraintLayout cstShakeTheTree,
      @NonNull AppCompatImageView ivLanteTix,
      @NonNull AppCompatImageView ivLanteTixEnd,
      @NonNull AppCompatTextView txtCashIn,
      @NonNull AppCompatTextView txtCashOut,
      @NonNull AppCompatTextView txtTransfer,
      @NonNull AppCompatTextView txtAllService,
      @NonNull AppCompatImageView imvAllService,
      @NonNull AppCompatTextView vlAction,
      @NonNull LinearLayout llManager,
      @NonNull ImageSlider imvSlide,
      @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull RecyclerView rcvService,
      @NonNull RecyclerView rcvSuggest,
      @NonNull AppCompatImageView imvBankOne,
      @NonNull AppCompatImageView imvBankTow,
      @NonNull AppCompatImageView imvBankThree,
      @NonNull AppCompatImageView imvBankFour,
      @NonNull AppCompatTextView tvPoints,
      @NonNull Group group,
      @NonNull AppCompatTextView tvFooter) {
    this.rootView = rootView;
    this.imvAvatar = imvAvatar;
    this.vlBalanceHome = vlBalanceHome;
    this.imvEyeBalance = imvEyeBalance;
    this.imvSearch = imvSearch;
    this.imvSearchEnd = imvSearchEnd;
    this.imvNotify = imvNotify;
    this.imvNotifyEnd = imvNotifyEnd;
    this.imvHasNotification = imvHasNotification;
    this.imvHasNotificationEnd = imvHasNotificationEnd;
    this.imvIconOne = imvIconOne;
    this.imvIconTwo = imvIconTwo;
    this.cstLuckyMoney = cstLuckyMoney;
    this.imvLuckyMoney = imvLuckyMoney;
    this.llLuckyMoneyClose = llLuckyMoneyClose;
    this.cstShakeTheTree = cstShakeTheTree;
    this.ivLanteTix = ivLanteTix;
    this.ivLanteTixEnd = ivLanteTixEnd;
    this.txtCashIn = txtCashIn;
    this.txtCashOut = txtCashOut;
    this.txtTransfer = txtTransfer;
    this.txtAllService = txtAllService;
    this.imvAllService = imvAllService;
    this.vlAction = vlAction;
    this.llManager = llManager;
    this.imvSlide = imvSlide;
    this.shimmerViewContainer = shimmerViewContainer;
    this.rcvService = rcvService;
    this.rcvSuggest = rcvSuggest;
    this.imvBankOne = imvBankOne;
    this.imvBankTow = imvBankTow;
    this.imvBankThree = imvBankThree;
    this.imvBankFour = imvBankFour;
    this.tvPoints = tvPoints;
    this.group = group;
    this.tvFooter = tvFooter;
    // tvMoney aliases vlBalanceHome rather than holding a separate view, so text set through
    // either field changes the one view.
    this.tvMoney = vlBalanceHome;
  }

  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it. Inflating
   * with attach false makes inflate return the MotionLayout itself rather than the parent.
   */
  @NonNull
  public static HomeNewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_home_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks every view up by id; the first one missing is named in the exception. */
  @NonNull
  public static HomeNewBinding bind(@NonNull View root) {
    // Order matters here. Index i must match the cast at views[i] below and the i-th constructor
    // parameter after the root. R.id.groupHomeContent, for instance, sits at index 33 and is cast
    // to Group, the 34th view argument. Adding a view means inserting its id, its cast and its
    // parameter at the same position in all three places.
    int[] ids = {R.id.imvAvatar, R.id.vlBalanceHome, R.id.imvEyeBalance, R.id.imvSearch, R.id.imvSearchEnd, R.id.imvNotify, R.id.imvNotifyEnd, R.id.imvHasNotification, R.id.imvHasNotificationEnd, R.id.imvIconOne, R.id.imvIconTwo, R.id.cstLuckyMoney, R.id.imvLuckyMoney, R.id.llLuckyMoneyClose, R.id.cstShakeTheTree, R.id.ivLanteTix, R.id.ivLanteTixEnd, R.id.txtCashIn, R.id.txtCashOut, R.id.txtTransfer, R.id.txtAllService, R.id.imvAllService, R.id.vlAction, R.id.llManager, R.id.imvSlide, R.id.shimmerViewContainer, R.id.rcvService, R.id.rcvSuggest, R.id.imvBankOne, R.id.imvBankTow, R.id.imvBankThree, R.id.imvBankFour, R.id.tvPoints, R.id.groupHomeContent, R.id.tvFooter};
    // Keeps each found view at the same index as its id, so the casts below can pick views purely
    // by position.
    View[] views = new View[ids.length];
    for (int index = 0; index < ids.length; index++) {
      // findViewById searches the root and its descendants, the root itself included, and returns
      // the first view carrying that id.
      views[index] = root.findViewById(ids[index]);
      // The loop stops at the first null, so later ids are not checked. With 35 ids, a missing
      // tvFooter at index 34 is reported only after the other 34 were found.
      if (views[index] == null) {
        String missingId = root.getResources().getResourceName(ids[index]);
        // Thrown before any cast or construction, so no partly filled binding is ever created.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Casts run only after all 35 lookups succeed. A view whose class differs from its slot throws
    // ClassCastException here rather than the missing-view exception.
    return new HomeNewBinding((MotionLayout) root,
        (RoundedImageView) views[0],
        (TextViewShowMoney) views[1],
        (AppCompatImageView) views[2],
        (AppCompatImageView) views[3],
        (AppCompatImageView) views[4],
        (AppCompatImageView) views[5],
        (AppCompatImageView) views[6],
        (AppCompatImageView) views[7],
        (AppCompatImageView) views[8],
        (AppCompatImageView) views[9],
        (AppCompatImageView) views[10],
        (ConstraintLayout) views[11],
        (AppCompatImageView) views[12],
        (LinearLayout) views[13],
        (ConstraintLayout) views[14],
        (AppCompatImageView) views[15],
        (AppCompatImageView) views[16],
        (AppCompatTextView) views[17],
        (AppCompatTextView) views[18],
        (AppCompatTextView) views[19],
        (AppCompatTextView) views[20],
        (AppCompatImageView) views[21],
        (AppCompatTextView) views[22],
        (LinearLayout) views[23],
        (ImageSlider) views[24],
        (ShimmerFrameLayout) views[25],
        (RecyclerView) views[26],
        (RecyclerView) views[27],
        (AppCompatImageView) views[28],
        (AppCompatImageView) views[29],
        (AppCompatImageView) views[30],
        (AppCompatImageView) views[31],
        (AppCompatTextView) views[32],
        (Group) views[33],
        (AppCompatTextView) views[34]);
  }
}
