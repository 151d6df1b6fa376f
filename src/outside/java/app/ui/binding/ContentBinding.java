/*
 * Gathers the child views of several different layouts into one holder type, with one overloaded
 * constructor per layout. The constructors differ only in parameter types and in which parameter
 * goes to which field. Fields whose concrete class changes between layouts are declared as View or
 * Object, while fields of the same kind in every layout, such as rootView and contentLayout, keep
 * a concrete type. The class does no lookup or inflation: a caller finds the views elsewhere,
 * passes them in, then reads the public fields or getRootView. Code that casts an Object or View
 * field must know which constructor built the instance.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.google.android.material.textfield.TextInputLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.vipulasri.ticketview.TicketView;

// Holds the views of several layouts; each constructor fills the fields from one layout's views.
public final class ContentBinding {
  /**
   * Has the same type and the first parameter position in all six constructors; getRootView
   * returns it.
   */
  public final ConstraintLayout rootView;

  /**
   * Object because it receives buttons, an AppCompatEditText or an EmbeddedLayoutBinding,
   * depending on the constructor. A cast to a button type matches only what the first, fourth,
   * fifth and sixth constructors pass.
   */
  public final Object primaryInput;

  /**
   * Typed View because it is an AppCompatButton in two layouts, a Group in two, a ConstraintLayout
   * in one and a CardView in one. A Group only drives the visibility of the views it references
   * and has no content of its own.
   */
  public final View secondaryAction;

  /**
   * An image view in three layouts, an AppCompatEditText in two and a CardView in the sixth, so
   * only View methods apply to every instance.
   */
  public final View auxiliaryView;

  /**
   * A ConstraintLayout in every constructor, so it can be used without a cast whichever layout
   * filled the object.
   */
  public final ConstraintLayout contentLayout;

  /**
   * A Guideline in the first layout, which only positions other views inside a ConstraintLayout.
   * Elsewhere it is a TextInputLayout, a ConstraintLayout or an ImageView.
   */
  public final View sideView;

  /**
   * A LinearLayout in every constructor except the second, which passes an AppCompatButton, so a
   * LinearLayout cast must rule out that layout first.
   */
  public final View footerView;

  /**
   * Object because the fifth constructor passes a v_2 from the appcompat widget package. The
   * others pass image views, an AppCompatEditText, a ConstraintLayout or a LinearLayout.
   */
  public final Object tertiaryView;

  /**
   * A RoundedImageView in four layouts; the second constructor gives a TextInputLayout here and
   * the sixth a LinearLayout.
   */
  public final View badgeView;

  /**
   * Varies widely: an AppCompatButton, a NestedScrollView, a LinearLayout, a TextViewShowMoney, or
   * a ProgressBar in the fifth and sixth layouts.
   */
  public final View closeView;

  /**
   * Object because the constructors pass an SlotBinding, a LinearLayout, a RecyclerView or a
   * TextViewShowMoney here.
   */
  public final Object listPanel;

  /**
   * Object because the fifth constructor stores an IncludedLayoutBinding here. Elsewhere it is a
   * LinearLayoutCompat, a ConstraintLayout, a ProgressBar, a TextViewShowMoney or a RecyclerView.
   */
  public final Object summaryPanel;

  /**
   * Holds a MyNumberKeyboard in the fifth layout and TextViewShowMoney in the fourth and sixth.
   * Elsewhere it is an image view, a TextInputLayout or a LinearLayout.
   */
  public final View iconView;

  /**
   * Object because the constructors pass a TicketView, a SwitchCompat, an SlotBinding, RecyclerViews or
   * plain views.
   */
  public final Object amountView;

  /**
   * Object because one constructor passes an SlotBinding instead of a text view.
   */
  public final Object detailView;

  /**
   * Declared as TextView, the shared supertype, because the sixth constructor passes a plain
   * TextView and the others pass AppCompatTextView.
   */
  public final TextView titleText;

  /**
   * An AppCompatTextView in four layouts, a plain View in the first and a LinearLayout in the
   * sixth.
   */
  public final View footerDivider;

  public final View statusView;

  /**
   * An AppCompatTextView in all six constructors, so text calls need no cast.
   */
  public final AppCompatTextView subtitleText;

  /**
   * RecyclerView in the third layout and plain View in the first; the rest pass text views.
   */
  public final View extraView;

  /**
   * Besides text views, this is a RecyclerView in the third layout, a FrameLayout in the fifth and
   * a plain View in the first.
   */
  public final View moreView;

  /**
   * Object because it holds a WebView in the first layout and an IncludedLayoutBinding in the
   * third. Other layouts store text views or a ConstraintLayout.
   */
  public final Object webContent;

  public final AppCompatTextView messageText;

  /**
   * Layout with a WebView in webContent and a Guideline in sideView. amountView, footerDivider,
   * statusView, extraView and moreView arrive as plain View, so nothing more specific is known
   * about them here.
   */
  public ContentBinding(ConstraintLayout rootView, AppCompatButton primaryInput,
      AppCompatButton secondaryAction, Guideline sideView,
      RoundedImageView badgeView, AppCompatImageView auxiliaryView,
      AppCompatImageView tertiaryView, AppCompatImageView iconView,
      AppCompatButton closeView, LinearLayout footerView,
      LinearLayout listPanel, ConstraintLayout contentLayout,
      LinearLayoutCompat summaryPanel, AppCompatTextView subtitleText,
      AppCompatTextView messageText, AppCompatTextView detailView,
      AppCompatTextView titleText, View amountView, View footerDivider,
      View statusView, View extraView, View moreView,
      WebView webContent) {
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.secondaryAction = secondaryAction;
    this.sideView = sideView;
    this.badgeView = badgeView;
    this.auxiliaryView = auxiliaryView;
    this.tertiaryView = tertiaryView;
    this.iconView = iconView;
    this.closeView = closeView;
    this.footerView = footerView;
    this.listPanel = listPanel;
    this.contentLayout = contentLayout;
    this.summaryPanel = summaryPanel;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.detailView = detailView;
    this.titleText = titleText;
    this.amountView = amountView;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
    this.extraView = extraView;
    this.moreView = moreView;
    this.webContent = webContent;
  }

  /**
   * Returns the ConstraintLayout given first to whichever constructor ran; the field is final, so
   * the value never changes after construction.
   */
  public final ConstraintLayout getRootView() {
    return rootView;
  }

  /**
   * In this layout footerView is a button and listPanel is an SlotBinding. Several text-like fields hold
   * AppCompatTextViews here, so casts on the Object and View fields must match this layout.
   */
  public ContentBinding(ConstraintLayout rootView, AppCompatButton footerView,
      AppCompatEditText primaryInput, AppCompatEditText auxiliaryView,
      AppCompatEditText tertiaryView, Group secondaryAction, TextInputLayout badgeView,
      TextInputLayout sideView, TextInputLayout iconView, NestedScrollView closeView,
      SlotBinding listPanel, AppCompatTextView subtitleText, AppCompatTextView messageText,
      AppCompatTextView detailView, AppCompatTextView titleText,
      AppCompatTextView footerDivider, AppCompatTextView statusView,
      AppCompatTextView extraView, AppCompatTextView moreView,
      AppCompatTextView webContent, ConstraintLayout contentLayout,
      ConstraintLayout summaryPanel, AppCompatTextView amountView) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.primaryInput = primaryInput;
    this.auxiliaryView = auxiliaryView;
    this.tertiaryView = tertiaryView;
    this.secondaryAction = secondaryAction;
    this.badgeView = badgeView;
    this.sideView = sideView;
    this.iconView = iconView;
    this.closeView = closeView;
    this.listPanel = listPanel;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.detailView = detailView;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
    this.extraView = extraView;
    this.moreView = moreView;
    this.webContent = webContent;
    this.contentLayout = contentLayout;
    this.summaryPanel = summaryPanel;
    this.amountView = amountView;
  }

  /**
   * Layout that gives two binding objects rather than views to Object fields: an
   * EmbeddedLayoutBinding to primaryInput and an IncludedLayoutBinding to webContent. amountView,
   * extraView and moreView are RecyclerViews here.
   */
  public ContentBinding(ConstraintLayout rootView, EmbeddedLayoutBinding primaryInput,
      AppCompatButton secondaryAction, ConstraintLayout contentLayout,
      ConstraintLayout tertiaryView, ConstraintLayout sideView, LinearLayout footerView,
      RoundedImageView badgeView, AppCompatImageView auxiliaryView, LinearLayout iconView,
      LinearLayout closeView, LinearLayout listPanel, ProgressBar summaryPanel,
      RecyclerView amountView, RecyclerView extraView, RecyclerView moreView,
      AppCompatTextView subtitleText, IncludedLayoutBinding webContent,
      AppCompatTextView messageText, AppCompatTextView detailView,
      AppCompatTextView titleText, AppCompatTextView footerDivider,
      AppCompatTextView statusView) {
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.secondaryAction = secondaryAction;
    this.contentLayout = contentLayout;
    this.tertiaryView = tertiaryView;
    this.sideView = sideView;
    this.footerView = footerView;
    this.badgeView = badgeView;
    this.auxiliaryView = auxiliaryView;
    this.iconView = iconView;
    this.closeView = closeView;
    this.listPanel = listPanel;
    this.summaryPanel = summaryPanel;
    this.amountView = amountView;
    this.extraView = extraView;
    this.moreView = moreView;
    this.subtitleText = subtitleText;
    this.webContent = webContent;
    this.messageText = messageText;
    this.detailView = detailView;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
  }

  /**
   * Four TextViewShowMoney views go to iconView, closeView, listPanel and summaryPanel, and a
   * TicketView goes to amountView. secondaryAction is a Group.
   */
  public ContentBinding(ConstraintLayout rootView, LinearLayout footerView, Button primaryInput,
      ConstraintLayout contentLayout, Group secondaryAction, AppCompatImageView auxiliaryView,
      AppCompatImageView tertiaryView, RoundedImageView badgeView, ImageView sideView,
      TextViewShowMoney iconView, TextViewShowMoney closeView, TicketView amountView,
      AppCompatTextView subtitleText, AppCompatTextView messageText,
      AppCompatTextView detailView, AppCompatTextView titleText,
      AppCompatTextView footerDivider, AppCompatTextView statusView,
      TextViewShowMoney listPanel, AppCompatTextView extraView,
      TextViewShowMoney summaryPanel, AppCompatTextView moreView,
      AppCompatTextView webContent) {
    this.rootView = rootView;
    this.footerView = footerView;
    this.primaryInput = primaryInput;
    this.contentLayout = contentLayout;
    this.secondaryAction = secondaryAction;
    this.auxiliaryView = auxiliaryView;
    this.tertiaryView = tertiaryView;
    this.badgeView = badgeView;
    this.sideView = sideView;
    this.iconView = iconView;
    this.closeView = closeView;
    this.amountView = amountView;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.detailView = detailView;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
    this.listPanel = listPanel;
    this.extraView = extraView;
    this.summaryPanel = summaryPanel;
    this.moreView = moreView;
    this.webContent = webContent;
  }

  /**
   * This layout holds a number keyboard in iconView and a ProgressBar in closeView. summaryPanel
   * holds an IncludedLayoutBinding, and amountView holds an SlotBinding.
   */
  public ContentBinding(ConstraintLayout rootView, AppCompatButton primaryInput,
      ConstraintLayout contentLayout, ConstraintLayout secondaryAction,
      AppCompatEditText auxiliaryView, RoundedImageView badgeView,
      androidx.appcompat.widget.v_2 tertiaryView, ConstraintLayout sideView,
      LinearLayout footerView, MyNumberKeyboard iconView, ProgressBar closeView,
      RecyclerView listPanel, IncludedLayoutBinding summaryPanel, SlotBinding amountView,
      AppCompatTextView subtitleText, AppCompatTextView messageText,
      AppCompatTextView detailView, FrameLayout moreView, ConstraintLayout webContent,
      AppCompatTextView titleText, AppCompatTextView footerDivider,
      AppCompatTextView statusView, AppCompatTextView extraView) {
    // Here tertiaryView gets a v_2, moreView a FrameLayout and webContent a ConstraintLayout
    // instead of a text view.
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.contentLayout = contentLayout;
    this.secondaryAction = secondaryAction;
    this.auxiliaryView = auxiliaryView;
    this.badgeView = badgeView;
    this.tertiaryView = tertiaryView;
    this.sideView = sideView;
    this.footerView = footerView;
    this.iconView = iconView;
    this.closeView = closeView;
    this.listPanel = listPanel;
    this.summaryPanel = summaryPanel;
    this.amountView = amountView;
    this.subtitleText = subtitleText;
    this.messageText = messageText;
    this.detailView = detailView;
    this.moreView = moreView;
    this.webContent = webContent;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
    this.extraView = extraView;
  }

  /**
   * Only this layout fills detailView with an SlotBinding and amountView with a SwitchCompat.
   * footerDivider is a LinearLayout, and several text fields are plain TextViews.
   */
  public ContentBinding(ConstraintLayout rootView, Button primaryInput, CardView secondaryAction,
      CardView auxiliaryView, ConstraintLayout contentLayout, ImageView sideView,
      LinearLayout footerView, LinearLayout tertiaryView, LinearLayout badgeView,
      ProgressBar closeView, RecyclerView listPanel, RecyclerView summaryPanel,
      TextViewShowMoney iconView, SwitchCompat amountView, SlotBinding detailView,
      TextView titleText, LinearLayout footerDivider, TextView statusView,
      AppCompatTextView subtitleText, TextView extraView, TextView moreView,
      TextView webContent, AppCompatTextView messageText) {
    this.rootView = rootView;
    this.primaryInput = primaryInput;
    this.secondaryAction = secondaryAction;
    this.auxiliaryView = auxiliaryView;
    this.contentLayout = contentLayout;
    this.sideView = sideView;
    this.footerView = footerView;
    this.tertiaryView = tertiaryView;
    this.badgeView = badgeView;
    this.closeView = closeView;
    this.listPanel = listPanel;
    this.summaryPanel = summaryPanel;
    this.iconView = iconView;
    this.amountView = amountView;
    this.detailView = detailView;
    this.titleText = titleText;
    this.footerDivider = footerDivider;
    this.statusView = statusView;
    this.subtitleText = subtitleText;
    this.extraView = extraView;
    this.moreView = moreView;
    this.webContent = webContent;
    this.messageText = messageText;
  }
}
