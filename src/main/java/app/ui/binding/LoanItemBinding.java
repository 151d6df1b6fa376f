/*
 * Binds one row of the loans list from item_manage_lending. inflate builds a fresh row, while bind
 * wraps an already inflated row view, so a list can reuse rows and bind them again. Both paths
 * check all nine child views in order and throw a NullPointerException naming the first missing
 * id. The holder only keeps references; filling in the code, amount, status and payment type is
 * left to its caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A loan's row (item_manage_lending): its code, amount and status, the payment type of a purchase
 * paid by installments (paymentTypeRow), and the link to its detail.
 */
public final class LoanItemBinding {
  public final ConstraintLayout rootView;
  public final AppCompatTextView codeLabel;
  public final AppCompatTextView codeValue;
  public final AppCompatTextView amountLabel;
  /**
   * Typed as TextViewShowMoney, the only custom view class in this row.
   */
  public final TextViewShowMoney moneyValue;
  public final AppCompatTextView secondaryLabel;
  public final AppCompatTextView statusValue;
  /**
   * bind requires both this row and paymentTypeValue in every row's layout, even for loans without
   * a payment type; showing or hiding the row is up to the caller.
   */
  public final LinearLayout paymentTypeRow;
  public final AppCompatTextView paymentTypeValue;
  /**
   * A text view, not a button, despite its name; any click handling is set on it by the caller.
   */
  public final AppCompatTextView detailButton;

  public LoanItemBinding(ConstraintLayout rootView,
      AppCompatTextView codeLabel,
      AppCompatTextView codeValue,
      AppCompatTextView amountLabel,
      TextViewShowMoney moneyValue,
      AppCompatTextView secondaryLabel,
      AppCompatTextView statusValue,
      LinearLayout paymentTypeRow,
      AppCompatTextView paymentTypeValue,
      AppCompatTextView detailButton) {
    this.rootView = rootView;
    this.codeLabel = codeLabel;
    this.codeValue = codeValue;
    this.amountLabel = amountLabel;
    this.moneyValue = moneyValue;
    this.secondaryLabel = secondaryLabel;
    this.statusValue = statusValue;
    this.paymentTypeRow = paymentTypeRow;
    this.paymentTypeValue = paymentTypeValue;
    this.detailButton = detailButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static LoanItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LoanItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and then added, so bind receives the row root, not the parent; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_manage_lending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LoanItemBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.codeLabel;
      AppCompatTextView codeLabel = ViewFinder.findChildViewById(root, id);
      if (codeLabel == null) {
        break missingId;
      }
      id = R.id.codeValue;
      AppCompatTextView codeValue = ViewFinder.findChildViewById(root, id);
      if (codeValue == null) {
        break missingId;
      }
      id = R.id.amountLabel;
      AppCompatTextView amountLabel = ViewFinder.findChildViewById(root, id);
      if (amountLabel == null) {
        break missingId;
      }
      id = R.id.moneyValue;
      TextViewShowMoney moneyValue = ViewFinder.findChildViewById(root, id);
      if (moneyValue == null) {
        break missingId;
      }
      id = R.id.secondaryLabel;
      AppCompatTextView secondaryLabel = ViewFinder.findChildViewById(root, id);
      if (secondaryLabel == null) {
        break missingId;
      }
      id = R.id.statusValue;
      AppCompatTextView statusValue = ViewFinder.findChildViewById(root, id);
      if (statusValue == null) {
        break missingId;
      }
      id = R.id.paymentTypeRow;
      LinearLayout paymentTypeRow = ViewFinder.findChildViewById(root, id);
      if (paymentTypeRow == null) {
        break missingId;
      }
      id = R.id.paymentTypeValue;
      AppCompatTextView paymentTypeValue = ViewFinder.findChildViewById(root, id);
      if (paymentTypeValue == null) {
        break missingId;
      }
      id = R.id.detailButton;
      AppCompatTextView detailButton = ViewFinder.findChildViewById(root, id);
      if (detailButton == null) {
        break missingId;
      }
      // Only reached when all nine lookups succeed; the root is cast to ConstraintLayout. Example:
      // if detailButton alone is absent, the first eight are found and id still holds
      // R.id.detailButton, so the message names it.
      return new LoanItemBinding((ConstraintLayout) root, codeLabel, codeValue, amountLabel, moneyValue, secondaryLabel, statusValue, paymentTypeRow, paymentTypeValue, detailButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
