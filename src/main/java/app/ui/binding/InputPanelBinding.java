/*
 * Binds a layout's child views to one immutable holder, built through one of four constructors
 * that each take a different set of widget types and record which one was used in the variant
 * field. Because the four layouts place different widgets in the same slots, the fields are typed
 * as broad View, ViewGroup, TextView or Object, and a caller must know the variant before casting
 * a field to a concrete widget. bindLixiScan is the one factory shown: it looks up every required
 * child by id, fails on the first one missing, and builds a variant-3 instance.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.budiyev.android.codescanner.CodeScannerView;
import com.renlaria.foxpay.R;
import views.ViewFinder;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.renlaria.foxpay.common.view.CircleView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;
import com.otaliastudios.cameraview.CameraView;

/**
 * Holds a layout's child views in final fields, all set once by whichever constructor built the
 * instance.
 */
public final class InputPanelBinding {
  /**
   * Which of the four layouts this binding was built for (0 to 3, one per constructor).
   */
  public final int variant;
  /**
   * Layout root: a ConstraintLayout for variants 0 to 2 and a LinearLayout for variant 3.
   */
  public final ViewGroup container;
  /**
   * An AppCompatButton in variants 0 to 2; in variant 3 it holds the EdittextMoneyView found under
   * edtLixiMoney.
   */
  public final TextView button;
  public final View imageView;
  public final ViewGroup cardView;
  public final View secondaryImage;
  public final View linearRow;
  /**
   * Typed Object because the variant-2 constructor accepts any Object for this slot, so it may not
   * be a View at all.
   */
  public final Object contentLayout;
  public final View checkRow;
  public final View inputList;
  public final View labelView;
  public final View moneyView;
  public final View amountView;
  public final View feeView;
  /**
   * In bindLixiScan this comes from passing the lixiToolbar view to SlotBinding.a, not from a
   * cast.
   */
  public final SlotBinding toolbarBinding;
  public final TextView titleView;
  public final TextView subtitleView;
  public final View footerView;
  public final View iconView;

  /**
   * Variant 0: cardView is a CameraView and most image slots hold image views, with a CircleView
   * as footerView and a plain View as iconView.
   */
  public InputPanelBinding(ConstraintLayout container, AppCompatButton button,
      CameraView cardView, ImageView linearRow, ImageView contentLayout,
      ImageView checkRow, ImageView inputList, AppCompatImageView imageView,
      AppCompatImageView secondaryImage, ImageView labelView,
      AppCompatImageView moneyView, AppCompatImageView amountView,
      AppCompatImageView feeView, SlotBinding toolbarBinding,
      TextView titleView, TextView subtitleView, CircleView footerView,
      View iconView) {
    this.variant = 0;
    this.container = container;
    this.button = button;
    this.cardView = cardView;
    this.linearRow = linearRow;
    this.contentLayout = contentLayout;
    this.checkRow = checkRow;
    this.inputList = inputList;
    this.imageView = imageView;
    this.secondaryImage = secondaryImage;
    this.labelView = labelView;
    this.moneyView = moneyView;
    this.amountView = amountView;
    this.feeView = feeView;
    this.toolbarBinding = toolbarBinding;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.iconView = iconView;
  }

  // The container is cast to ConstraintLayout for variants 0 and 1.
  public final ViewGroup getContainer() {
    // The variant is read once; variant 3's LinearLayout is returned uncast.
    int variant = this.variant;
    ViewGroup container = this.container;
    // Variant 2 also stores a ConstraintLayout but falls to the default branch, so it comes back
    // typed only as ViewGroup.
    switch (variant) {
      case 0:
        // This cast can't fail, since the only constructor that sets variant 0 accepts only a
        // ConstraintLayout as container; the same holds for variant 1 below.
        return (ConstraintLayout) container;
      case 1:
        return (ConstraintLayout) container;
      default:
        return container;
    }
  }

  /**
   * Variant 1: iconView comes second and is a plain View, imageView holds an AppCompatSpinner,
   * labelView a RecyclerView, and three CardViews fill cardView, linearRow and contentLayout.
   */
  public InputPanelBinding(ConstraintLayout container, View iconView,
      AppCompatButton button, CardView cardView, CardView linearRow,
      CardView contentLayout, AppCompatCheckBox checkRow,
      LinearLayout inputList, RecyclerView labelView,
      AppCompatSpinner imageView, SlotBinding toolbarBinding,
      AppCompatTextView secondaryImage, TextView titleView,
      TextViewShowMoney moneyView, AppCompatTextView amountView,
      AppCompatTextView feeView, AppCompatTextView subtitleView,
      AppCompatTextView footerView) {
    this.variant = 1;
    this.container = container;
    this.iconView = iconView;
    this.button = button;
    this.cardView = cardView;
    this.linearRow = linearRow;
    this.contentLayout = contentLayout;
    this.checkRow = checkRow;
    this.inputList = inputList;
    this.labelView = labelView;
    this.imageView = imageView;
    this.toolbarBinding = toolbarBinding;
    this.secondaryImage = secondaryImage;
    this.titleView = titleView;
    this.moneyView = moneyView;
    this.amountView = amountView;
    this.feeView = feeView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
  }

  /**
   * Variant 2: labelView holds a MyNumberKeyboard, imageView a RecyclerView, and the four money
   * slots each hold a TextViewShowMoney.
   */
  public InputPanelBinding(ConstraintLayout container, AppCompatButton button,
      CardView cardView, AppCompatCheckBox linearRow,
      Object contentLayout, LinearLayoutCompat checkRow,
      ConstraintLayout inputList, MyNumberKeyboard labelView,
      RecyclerView imageView, TextViewShowMoney secondaryImage,
      TextViewShowMoney moneyView, TextViewShowMoney amountView,
      TextViewShowMoney feeView, SlotBinding toolbarBinding,
      AppCompatTextView titleView, AppCompatTextView subtitleView,
      AppCompatTextView footerView, ConstraintLayout iconView) {
    this.variant = 2;
    this.container = container;
    this.button = button;
    this.cardView = cardView;
    this.linearRow = linearRow;
    this.contentLayout = contentLayout;
    this.checkRow = checkRow;
    this.inputList = inputList;
    this.labelView = labelView;
    this.imageView = imageView;
    this.secondaryImage = secondaryImage;
    this.moneyView = moneyView;
    this.amountView = amountView;
    this.feeView = feeView;
    this.toolbarBinding = toolbarBinding;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.iconView = iconView;
  }

  /**
   * Variant 3, the constructor bindLixiScan calls; the image, text and scanner widgets are spread
   * across slots whose names don't match their types, such as a CodeScannerView in inputList.
   */
  public InputPanelBinding(LinearLayout container, EdittextMoneyView button,
      AppCompatImageView imageView, LinearLayoutCompat cardView,
      AppCompatImageView secondaryImage, LinearLayoutCompat linearRow,
      LinearLayout contentLayout, LinearLayoutCompat checkRow,
      CodeScannerView inputList, SlotBinding toolbarBinding,
      AppCompatTextView labelView, TextViewShowMoney moneyView,
      AppCompatTextView amountView, AppCompatTextView feeView,
      AppCompatTextView titleView, AppCompatTextView subtitleView,
      AppCompatTextView footerView, AppCompatTextView iconView) {
    this.variant = 3;
    this.container = container;
    this.button = button;
    this.imageView = imageView;
    this.cardView = cardView;
    this.secondaryImage = secondaryImage;
    this.linearRow = linearRow;
    this.contentLayout = contentLayout;
    this.checkRow = checkRow;
    this.inputList = inputList;
    this.toolbarBinding = toolbarBinding;
    this.labelView = labelView;
    this.moneyView = moneyView;
    this.amountView = amountView;
    this.feeView = feeView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.footerView = footerView;
    this.iconView = iconView;
  }

  /**
   * Binds the lucky-money scan layout (ui_lixi_scan_qr) as variant 3; the first view missing is
   * named in the exception.
   */
  public static InputPanelBinding bindLixiScan(View view) {
    // The position of each id must match the argument position it fills in the constructor call
    // below; reordering one entry moves a view into another slot and makes its cast throw
    // ClassCastException.
    int[] ids = {R.id.edtLixiMoney, R.id.imvLixiGallery, R.id.llAddMoney, R.id.imvLixiAddMoney,
        R.id.llEditMoney, R.id.llLixiOptions, R.id.llLixiBalance, R.id.lixiScannerView,
        R.id.lixiToolbar, R.id.tvLixiGuide, R.id.tvLimitMoney, R.id.tvLixiBalanceLabel,
        R.id.tvLixiAmountLabel, R.id.txtRandom, R.id.txtMoneyOne, R.id.txtMoneyTow,
        R.id.txtEditMoney};
    View[] found = new View[ids.length];
    // Lookups run in array order and stop at the first null result, so views after the missing one
    // are never searched.
    for (int i = 0; i < ids.length; i++) {
      found[i] = ViewFinder.findChildViewById(view, ids[i]);
      if (found[i] == null) {
        // The message carries the full resource name of the missing id; for example, if the
        // seventh lookup (llLixiBalance) returns null, it names that id and the remaining ten ids
        // are never looked up.
        throw new NullPointerException(
            "Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
      }
    }
    // The root itself must be a LinearLayout or this cast throws; index 8 is the only view not
    // cast, being handed to SlotBinding.a instead.
    return new InputPanelBinding((LinearLayout) view, (EdittextMoneyView) found[0],
        (AppCompatImageView) found[1], (LinearLayoutCompat) found[2],
        (AppCompatImageView) found[3], (LinearLayoutCompat) found[4], (LinearLayout) found[5],
        (LinearLayoutCompat) found[6], (CodeScannerView) found[7], SlotBinding.a(found[8]),
        (AppCompatTextView) found[9], (TextViewShowMoney) found[10],
        (AppCompatTextView) found[11], (AppCompatTextView) found[12],
        (AppCompatTextView) found[13], (AppCompatTextView) found[14],
        (AppCompatTextView) found[15], (AppCompatTextView) found[16]);
  }

}
