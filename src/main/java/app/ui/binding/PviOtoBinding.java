/*
 * Binds ui_pvi_oto, the first car insurance form, under a LinearLayout root. It holds a nested
 * toolbar binding, five spinners for the car's details and the duration, a button for the start
 * date, the fee view, the benefits row and the continue button. inflate creates the layout and
 * calls bind. bind walks the ids in order inside a labelled block and either returns a full
 * binding or throws a NullPointerException naming the first id that gave null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSpinner;

import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Car insurance, first form (ui_pvi_oto): the car's use, type, kind and seats or tonnage, the
 * start date and the duration, the fee, and the link to the benefits.
 */
public final class PviOtoBinding {
  public final LinearLayout rootView;
  /**
   * A nested binding, not a view. bind finds the container with id toolbar and hands it to
   * ToolbarBinding.bind, so the toolbar's own children are reached through this object.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatSpinner edtPurposeUse;
  public final AppCompatSpinner edtType;
  public final AppCompatSpinner edtTypeCar;
  public final AppCompatSpinner edtTonnage;
  public final AppCompatButton btnSelectTime;
  public final AppCompatSpinner edtEndTime;
  /**
   * Bound to R.id.totalFeeView as the custom money view, so the layout must declare that class at
   * this id.
   */
  public final TextViewShowMoney totalFeeView;
  public final LinearLayout llDetailBenefits;
  public final AppCompatButton btnContinue;

  /**
   * Stores the views as given, with no null checks. Only bind guarantees that every field is set.
   */
  public PviOtoBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatSpinner edtPurposeUse,
      AppCompatSpinner edtType,
      AppCompatSpinner edtTypeCar,
      AppCompatSpinner edtTonnage,
      AppCompatButton btnSelectTime,
      AppCompatSpinner edtEndTime,
      TextViewShowMoney totalFeeView,
      LinearLayout llDetailBenefits,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.edtPurposeUse = edtPurposeUse;
    this.edtType = edtType;
    this.edtTypeCar = edtTypeCar;
    this.edtTonnage = edtTonnage;
    this.btnSelectTime = btnSelectTime;
    this.edtEndTime = edtEndTime;
    this.totalFeeView = totalFeeView;
    this.llDetailBenefits = llDetailBenefits;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PviOtoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PviOtoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ui_pvi_oto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PviOtoBinding bind(View root) {
    int id;
    missingId: {
      // Only the toolbar container's presence is checked here. Its children are resolved by
      // ToolbarBinding.bind, and any exception raised there leaves this method directly without
      // reaching the throw at the end.
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so this nested bind has already happened even when a
      // later view in this layout turns out to be missing.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.edtPurposeUse;
      AppCompatSpinner edtPurposeUse = ViewFinder.findChildViewById(root, id);
      if (edtPurposeUse == null) {
        break missingId;
      }
      id = R.id.edtType;
      AppCompatSpinner edtType = ViewFinder.findChildViewById(root, id);
      if (edtType == null) {
        break missingId;
      }
      id = R.id.edtTypeCar;
      AppCompatSpinner edtTypeCar = ViewFinder.findChildViewById(root, id);
      if (edtTypeCar == null) {
        break missingId;
      }
      id = R.id.edtTonnage;
      AppCompatSpinner edtTonnage = ViewFinder.findChildViewById(root, id);
      if (edtTonnage == null) {
        break missingId;
      }
      id = R.id.btnSelectTime;
      AppCompatButton btnSelectTime = ViewFinder.findChildViewById(root, id);
      if (btnSelectTime == null) {
        break missingId;
      }
      id = R.id.edtEndTime;
      AppCompatSpinner edtEndTime = ViewFinder.findChildViewById(root, id);
      if (edtEndTime == null) {
        break missingId;
      }
      id = R.id.totalFeeView;
      TextViewShowMoney totalFeeView = ViewFinder.findChildViewById(root, id);
      if (totalFeeView == null) {
        break missingId;
      }
      id = R.id.llDetailBenefits;
      LinearLayout llDetailBenefits = ViewFinder.findChildViewById(root, id);
      if (llDetailBenefits == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root. Several neighbouring arguments are spinners, so their
      // order must match the constructor exactly.
      return new PviOtoBinding((LinearLayout) root, toolbar, edtPurposeUse, edtType, edtTypeCar, edtTonnage, btnSelectTime, edtEndTime, totalFeeView, llDetailBenefits, btnContinue);
    }
    // Runs only after a break. id still holds the id whose lookup gave null; for example, if the
    // tonnage spinner is absent, it is R.id.edtTonnage.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
