/*
 * Binds ui_pvi_oto_confirm, the car insurance confirmation step, under a LinearLayout root.
 * Besides plain views, it wraps the included step indicator in a LendingStepsBinding. It also
 * holds three separate lists for the car, owner and package rows, plus the total, the confirmation
 * checkbox, the rules text and the continue button. inflate creates the layout and calls bind.
 * bind resolves every id in order and throws a NullPointerException naming the first one not
 * found, so a binding it returns has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Car insurance, second step (ui_pvi_oto_confirm): the step indicator, the car, owner and package
 * rows to confirm, the total, the confirmation box with the insurance rules and the continue button.
 */
public final class PviOtoConfirmBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  /**
   * A nested binding built from the view with id vStep. The step indicator's children are reached
   * through it, not through fields of this class.
   */
  public final LendingStepsBinding vStep;
  /**
   * Three distinct lists, bound to rvInfoOto, rvInfoUser and rvInfoPvi in that order; each needs
   * its own adapter.
   */
  public final RecyclerView rvInfoOto;
  public final RecyclerView rvInfoUser;
  public final RecyclerView rvInfoPvi;
  /**
   * Holds smMoneyTotal as the custom money view, so the layout must declare that class at this id.
   */
  public final TextViewShowMoney smMoneyTotal;
  public final AppCompatCheckBox cbConfirmInfoPvi;
  public final AppCompatTextView txtBenefits;
  public final AppCompatButton btnContinue;

  /**
   * Stores the views as given, with no null checks. Only bind guarantees that every field is set.
   */
  public PviOtoConfirmBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      LendingStepsBinding vStep,
      RecyclerView rvInfoOto,
      RecyclerView rvInfoUser,
      RecyclerView rvInfoPvi,
      TextViewShowMoney smMoneyTotal,
      AppCompatCheckBox cbConfirmInfoPvi,
      AppCompatTextView txtBenefits,
      AppCompatButton btnContinue) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vStep = vStep;
    this.rvInfoOto = rvInfoOto;
    this.rvInfoUser = rvInfoUser;
    this.rvInfoPvi = rvInfoPvi;
    this.smMoneyTotal = smMoneyTotal;
    this.cbConfirmInfoPvi = cbConfirmInfoPvi;
    this.txtBenefits = txtBenefits;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PviOtoConfirmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PviOtoConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ui_pvi_oto_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PviOtoConfirmBinding bind(View root) {
    // Reassigned before each lookup, so after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.imvToolbarLeft;
      AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
      if (imvToolbarLeft == null) {
        break missingId;
      }
      id = R.id.tvToolbarTitle;
      AppCompatTextView tvToolbarTitle = ViewFinder.findChildViewById(root, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }
      // Only the container's presence is checked here. LendingStepsBinding.bind then resolves its
      // children, and any exception it raises leaves this method without reaching the throw below.
      id = R.id.vStep;
      View vStepView = ViewFinder.findChildViewById(root, id);
      if (vStepView == null) {
        break missingId;
      }
      // Created before the lists are looked up, so this nested bind has already run even when a
      // later view is missing.
      LendingStepsBinding vStep = LendingStepsBinding.bind(vStepView);
      id = R.id.rvInfoOto;
      RecyclerView rvInfoOto = ViewFinder.findChildViewById(root, id);
      if (rvInfoOto == null) {
        break missingId;
      }
      id = R.id.rvInfoUser;
      RecyclerView rvInfoUser = ViewFinder.findChildViewById(root, id);
      if (rvInfoUser == null) {
        break missingId;
      }
      id = R.id.rvInfoPvi;
      RecyclerView rvInfoPvi = ViewFinder.findChildViewById(root, id);
      if (rvInfoPvi == null) {
        break missingId;
      }
      id = R.id.smMoneyTotal;
      TextViewShowMoney smMoneyTotal = ViewFinder.findChildViewById(root, id);
      if (smMoneyTotal == null) {
        break missingId;
      }
      id = R.id.cbConfirmInfoPvi;
      AppCompatCheckBox cbConfirmInfoPvi = ViewFinder.findChildViewById(root, id);
      if (cbConfirmInfoPvi == null) {
        break missingId;
      }
      id = R.id.txtBenefits;
      AppCompatTextView txtBenefits = ViewFinder.findChildViewById(root, id);
      if (txtBenefits == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root. The three list arguments share a type, so their order
      // must match the constructor or the rows would land in the wrong list.
      return new PviOtoConfirmBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, vStep, rvInfoOto, rvInfoUser, rvInfoPvi, smMoneyTotal, cbConfirmInfoPvi, txtBenefits, btnContinue);
    }
    // Reached only by a break. For example, if cbConfirmInfoPvi is absent, id equals
    // R.id.cbConfirmInfoPvi and the message names it.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
