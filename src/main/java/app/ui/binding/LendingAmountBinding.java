/*
 * Gathers every view of the loan amount screen into one holder, so callers read fields instead of
 * searching the view tree each time. A caller either calls inflate, which builds ui_lending_amount
 * and hands its root to bind, or calls bind on a root it already has. bind looks up each required
 * ID in a fixed order and either returns an instance with every field set or throws, so a binding
 * it returns never holds a null field. The toolbar is not a plain view but its own ToolbarBinding,
 * built from the included view found under R.id.toolbar.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The loan's amount and period (ui_lending_amount): the amount (secondaryImage is its label), the
 * period spinner (imageView, labelled by amountView, in linearRow), the monthly amount
 * (subtitleView in inputList), the provisional details (titleView over labelView), the total, the
 * error text (feeView) and the agreement box.
 */
public final class LendingAmountBinding {
  /**
   * The same view that was passed to bind, cast to LinearLayout; getRoot hands it to whatever
   * attaches or shows the screen.
   */
  public final LinearLayout rootView;
  /**
   * A nested binding for the included toolbar layout rather than a view; its own fields reach the
   * toolbar's children.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatTextView secondaryImage;
  public final TextViewShowMoney moneyView;
  public final LinearLayout linearRow;
  public final AppCompatTextView amountView;
  public final AppCompatSpinner imageView;
  public final LinearLayout inputList;
  public final AppCompatTextView subtitleView;
  public final AppCompatTextView titleView;
  public final RecyclerView labelView;
  public final TextViewShowMoney tvTotalAmount;
  public final AppCompatTextView feeView;
  public final AppCompatCheckBox cbConfirm;
  public final AppCompatButton btnContinue;

  /**
   * Stores each reference as given and checks none of them; only bind guarantees that no field is
   * null.
   */
  public LendingAmountBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatTextView secondaryImage,
      TextViewShowMoney moneyView,
      LinearLayout linearRow,
      AppCompatTextView amountView,
      AppCompatSpinner imageView,
      LinearLayout inputList,
      AppCompatTextView subtitleView,
      AppCompatTextView titleView,
      RecyclerView labelView,
      TextViewShowMoney tvTotalAmount,
      AppCompatTextView feeView,
      AppCompatCheckBox cbConfirm,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.secondaryImage = secondaryImage;
    this.moneyView = moneyView;
    this.linearRow = linearRow;
    this.amountView = amountView;
    this.imageView = imageView;
    this.inputList = inputList;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.labelView = labelView;
    this.tvTotalAmount = tvTotalAmount;
    this.feeView = feeView;
    this.cbConfirm = cbConfirm;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add getRoot to a container
   * itself.
   */
  public static LendingAmountBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LendingAmountBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false stops the inflater from attaching; a parent, when given, only supplies layout
    // parameters for the root, and any attach is done by hand below.
    View root = inflater.inflate(R.layout.ui_lending_amount, parent, false);
    // With attachToParent true the parent must not be null, or addView throws a
    // NullPointerException; the one-argument inflate always passes false and never reaches this.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be the top LinearLayout of ui_lending_amount, or the cast in the return throws a
   * ClassCastException.
   */
  public static LendingAmountBinding bind(View root) {
    int id;
    // id is set before each lookup, so a break leaves id naming the first view not found, and
    // later views are never searched. Example: if moneyView is absent, toolbar and secondaryImage
    // are found, the block breaks with id equal to R.id.moneyView, and that name goes into the
    // exception.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.secondaryImage;
      AppCompatTextView secondaryImage = ViewFinder.findChildViewById(root, id);
      if (secondaryImage == null) {
        break missingId;
      }
      id = R.id.moneyView;
      TextViewShowMoney moneyView = ViewFinder.findChildViewById(root, id);
      if (moneyView == null) {
        break missingId;
      }
      id = R.id.linearRow;
      LinearLayout linearRow = ViewFinder.findChildViewById(root, id);
      if (linearRow == null) {
        break missingId;
      }
      id = R.id.amountView;
      AppCompatTextView amountView = ViewFinder.findChildViewById(root, id);
      if (amountView == null) {
        break missingId;
      }
      id = R.id.imageView;
      AppCompatSpinner imageView = ViewFinder.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.inputList;
      LinearLayout inputList = ViewFinder.findChildViewById(root, id);
      if (inputList == null) {
        break missingId;
      }
      id = R.id.subtitleView;
      AppCompatTextView subtitleView = ViewFinder.findChildViewById(root, id);
      if (subtitleView == null) {
        break missingId;
      }
      id = R.id.titleView;
      AppCompatTextView titleView = ViewFinder.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }
      id = R.id.labelView;
      RecyclerView labelView = ViewFinder.findChildViewById(root, id);
      if (labelView == null) {
        break missingId;
      }
      id = R.id.tvTotalAmount;
      TextViewShowMoney tvTotalAmount = ViewFinder.findChildViewById(root, id);
      if (tvTotalAmount == null) {
        break missingId;
      }
      id = R.id.feeView;
      AppCompatTextView feeView = ViewFinder.findChildViewById(root, id);
      if (feeView == null) {
        break missingId;
      }
      id = R.id.cbConfirm;
      AppCompatCheckBox cbConfirm = ViewFinder.findChildViewById(root, id);
      if (cbConfirm == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // Reached only when all fourteen lookups found a view.
      return new LendingAmountBinding((LinearLayout) root, toolbar, secondaryImage, moneyView, linearRow, amountView, imageView, inputList, subtitleView, titleView, labelView, tvTotalAmount, feeView, cbConfirm, btnContinue);
    }
    // Turns the integer ID into its full resource name, so the message names the layout ID rather
    // than a bare number.
    String missingId = root.getResources().getResourceName(id);
    // A layout missing any ID fails here, when bind runs, rather than later, when a null field is
    // first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
