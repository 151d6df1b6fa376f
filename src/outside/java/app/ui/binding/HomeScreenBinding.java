/*
 * Holds references to the child views of one of two layouts, so callers reach them through fields
 * instead of looking each one up. Each constructor copies its arguments into the final fields, and
 * no method here inflates, finds or binds a view. The two layouts put different widget classes
 * under the same names, so most fields are declared with the narrowest type both constructors
 * share, often View or Object. A caller has to know which constructor built the instance before
 * casting a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.denzcoskun.imageslider.ImageSlider;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.makeramen.roundedimageview.RoundedImageView;

// Shared holder for two layouts; each constructor fills the fields for one of them.
public final class HomeScreenBinding {
  /**
   * Kept as a ConstraintLayout under both constructors. The MotionLayout root of the first layout
   * is dropped.
   */
  public final ConstraintLayout rootView;

  /**
   * A ConstraintLayout in both layouts, so it can keep a concrete type.
   */
  public final ConstraintLayout contentLayout;

  /**
   * A Guideline under the first constructor but an AppCompatEditText under the second, so it is
   * typed View.
   */
  public final View guideline;

  /**
   * A Group in both layouts.
   */
  public final Group group;

  /**
   * An AppCompatImageView in the first layout and a CardView in the second.
   */
  public final View imvHeader;

  /**
   * An ImageSlider in the first layout and a plain TextView in the second, so slider calls need
   * the first layout.
   */
  public final View imageSlider;

  /**
   * The banner fields hold RoundedImageView in the first layout; in the second, one and two hold
   * Group and three and four hold LinearLayout.
   */
  public final View imvBannerOne;

  public final View imvBannerTwo;

  public final View imvBannerThree;

  public final View imvBannerFour;

  /**
   * Object because the second constructor stores an SlotBinding here, while the first stores a
   * RoundedImageView.
   */
  public final Object imvBannerFive;

  /**
   * All twelve icon fields hold AppCompatImageView in the first layout. In the second they are
   * input widgets: views, edit texts, a TextView and spinners, for example imvIconSeven and
   * imvIconTen are AppCompatSpinner.
   */
  public final View imvIconOne;

  public final View imvIconTwo;

  public final View imvIconThree;

  public final View imvIconFour;

  public final View imvIconFive;

  public final View imvIconSix;

  public final View imvIconSeven;

  public final View imvIconEight;

  public final View imvIconNine;

  public final View imvIconTen;

  public final View imvIconEleven;

  public final View imvIconTwelve;

  /**
   * AppCompatImageView first, AppCompatEditText second.
   */
  public final View imvPromoOne;

  /**
   * In the second layout this is an AppCompatSpinner, while imvPromoTwo below is a Group.
   */
  public final View imvPromoThree;

  public final View imvPromoTwo;

  /**
   * A LinearLayout in both layouts.
   */
  public final LinearLayout listLayout;

  /**
   * A ConstraintLayout in the first layout and an AppCompatButton in the second.
   */
  public final View shimmerContainer;

  /**
   * RecyclerView in the first layout, AppCompatTextView in the second, so setting an adapter needs
   * the first layout.
   */
  public final View recyclerTop;

  public final View recyclerBottom;

  /**
   * Object because the second constructor stores an IncludedLayoutBinding, which is a binding and
   * not a view. Callers must check which layout is in use before casting.
   */
  public final Object shimmerView;

  /**
   * The text fields hold AppCompatTextView under both constructors. In the second they carry form
   * labels rather than the home-screen content their names suggest.
   */
  public final AppCompatTextView tvTitle;

  public final AppCompatTextView tvSubtitle;

  public final AppCompatTextView tvBalance;

  public final AppCompatTextView tvPoints;

  public final AppCompatTextView tvNotice;

  public final AppCompatTextView tvAction;

  /**
   * A TextViewShowMoney in the first layout and a plain AppCompatTextView in the second.
   */
  public final View moneyView;

  public final AppCompatTextView tvFooter;

  // The motion layout root is not kept.
  public HomeScreenBinding(MotionLayout motionLayout, ConstraintLayout rootView,
      ConstraintLayout contentLayout, Guideline guideline, Group group,
      AppCompatImageView imvHeader, RoundedImageView imvBannerOne,
      RoundedImageView imvBannerTwo, RoundedImageView imvBannerThree,
      RoundedImageView imvBannerFour, RoundedImageView imvBannerFive,
      AppCompatImageView imvIconOne, AppCompatImageView imvIconTwo,
      AppCompatImageView imvIconThree, AppCompatImageView imvIconFour,
      AppCompatImageView imvIconFive, AppCompatImageView imvIconSix,
      AppCompatImageView imvIconSeven, AppCompatImageView imvIconEight,
      AppCompatImageView imvIconNine, AppCompatImageView imvIconTen,
      AppCompatImageView imvIconEleven, AppCompatImageView imvIconTwelve,
      ImageSlider imageSlider, AppCompatImageView imvPromoOne,
      AppCompatImageView imvPromoThree, AppCompatImageView imvPromoTwo,
      LinearLayout listLayout, ConstraintLayout shimmerContainer,
      RecyclerView recyclerTop, RecyclerView recyclerBottom,
      ShimmerFrameLayout shimmerView, AppCompatTextView tvTitle,
      AppCompatTextView tvSubtitle, AppCompatTextView tvBalance,
      AppCompatTextView tvPoints, AppCompatTextView tvNotice,
      AppCompatTextView tvAction, TextViewShowMoney moneyView,
      AppCompatTextView tvFooter) {
    // rootView is the second parameter here, after the MotionLayout, so passing the motion root
    // first and the inner ConstraintLayout second keeps the inner one.
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.group = group;
    this.imvHeader = imvHeader;
    this.imvBannerOne = imvBannerOne;
    this.imvBannerTwo = imvBannerTwo;
    this.imvBannerThree = imvBannerThree;
    this.imvBannerFour = imvBannerFour;
    // Stored as Object although a RoundedImageView arrives here; casting it back to
    // RoundedImageView holds only for this constructor.
    this.imvBannerFive = imvBannerFive;
    this.imvIconOne = imvIconOne;
    this.imvIconTwo = imvIconTwo;
    this.imvIconThree = imvIconThree;
    this.imvIconFour = imvIconFour;
    this.imvIconFive = imvIconFive;
    this.imvIconSix = imvIconSix;
    this.imvIconSeven = imvIconSeven;
    this.imvIconEight = imvIconEight;
    this.imvIconNine = imvIconNine;
    this.imvIconTen = imvIconTen;
    this.imvIconEleven = imvIconEleven;
    this.imvIconTwelve = imvIconTwelve;
    // imageSlider is assigned after the twelve icons, matching its place in the parameter list
    // rather than its field position.
    this.imageSlider = imageSlider;
    this.imvPromoOne = imvPromoOne;
    this.imvPromoThree = imvPromoThree;
    this.imvPromoTwo = imvPromoTwo;
    this.listLayout = listLayout;
    this.shimmerContainer = shimmerContainer;
    this.recyclerTop = recyclerTop;
    this.recyclerBottom = recyclerBottom;
    // Receives a ShimmerFrameLayout, so casting shimmerView to a view type is valid only after
    // this constructor.
    this.shimmerView = shimmerView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.tvBalance = tvBalance;
    this.tvPoints = tvPoints;
    this.tvNotice = tvNotice;
    this.tvAction = tvAction;
    // A TextViewShowMoney widened to View; casting it back fails with ClassCastException on an
    // instance from the second constructor.
    this.moneyView = moneyView;
    this.tvFooter = tvFooter;
  }

  // The second view argument is not kept.
  public HomeScreenBinding(ConstraintLayout rootView, View view, AppCompatTextView tvTitle,
      AppCompatButton shimmerContainer, AppCompatEditText guideline, CardView imvHeader,
      View imvIconOne, LinearLayout listLayout, ConstraintLayout contentLayout, View imvIconTwo,
      AppCompatEditText imvIconThree, TextView imvIconFour, AppCompatEditText imvIconFive,
      AppCompatEditText imvIconSix, AppCompatSpinner imvIconSeven,
      AppCompatEditText imvIconEight, AppCompatEditText imvIconNine,
      AppCompatSpinner imvIconTen, AppCompatEditText imvIconEleven,
      AppCompatEditText imvIconTwelve, AppCompatEditText imvPromoOne,
      AppCompatTextView tvSubtitle, AppCompatSpinner imvPromoThree, Group group,
      Group imvPromoTwo, Group imvBannerOne, Group imvBannerTwo, LinearLayout imvBannerThree,
      LinearLayout imvBannerFour, SlotBinding imvBannerFive, AppCompatTextView tvBalance,
      AppCompatTextView tvPoints, TextView imageSlider, AppCompatTextView tvNotice,
      AppCompatTextView tvAction, AppCompatTextView tvFooter, AppCompatTextView recyclerTop,
      AppCompatTextView recyclerBottom, IncludedLayoutBinding shimmerView,
      AppCompatTextView moneyView) {
    // Java requires every final field to be set in each constructor, so this constructor also
    // fills all of them, using second-layout widgets.
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    // Parameter order here differs from the field order and from the first constructor, for
    // example tvTitle third and shimmerContainer fourth, so callers must match positions to these
    // parameter names.
    this.shimmerContainer = shimmerContainer;
    this.guideline = guideline;
    this.imvHeader = imvHeader;
    this.imvIconOne = imvIconOne;
    this.listLayout = listLayout;
    this.contentLayout = contentLayout;
    this.imvIconTwo = imvIconTwo;
    this.imvIconThree = imvIconThree;
    this.imvIconFour = imvIconFour;
    this.imvIconFive = imvIconFive;
    this.imvIconSix = imvIconSix;
    this.imvIconSeven = imvIconSeven;
    this.imvIconEight = imvIconEight;
    this.imvIconNine = imvIconNine;
    this.imvIconTen = imvIconTen;
    this.imvIconEleven = imvIconEleven;
    this.imvIconTwelve = imvIconTwelve;
    this.imvPromoOne = imvPromoOne;
    this.tvSubtitle = tvSubtitle;
    this.imvPromoThree = imvPromoThree;
    this.group = group;
    this.imvPromoTwo = imvPromoTwo;
    this.imvBannerOne = imvBannerOne;
    this.imvBannerTwo = imvBannerTwo;
    this.imvBannerThree = imvBannerThree;
    this.imvBannerFour = imvBannerFour;
    // Receives an SlotBinding, which is why imvBannerFive is declared Object.
    this.imvBannerFive = imvBannerFive;
    this.tvBalance = tvBalance;
    this.tvPoints = tvPoints;
    this.imageSlider = imageSlider;
    this.tvNotice = tvNotice;
    this.tvAction = tvAction;
    this.tvFooter = tvFooter;
    this.recyclerTop = recyclerTop;
    this.recyclerBottom = recyclerBottom;
    // An IncludedLayoutBinding, not a view, stored where the first constructor put a
    // ShimmerFrameLayout.
    this.shimmerView = shimmerView;
    // Here moneyView is a plain AppCompatTextView, so any TextViewShowMoney-specific call needs
    // the first layout.
    this.moneyView = moneyView;
  }
}
