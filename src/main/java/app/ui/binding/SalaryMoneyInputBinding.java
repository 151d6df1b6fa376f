/*
 * Binds the salary advance amount field: the label, the box around the number and the money edit
 * text. Inflation always goes through bind. bind looks the three children up by id in a fixed
 * order, stops at the first one absent, and throws a NullPointerException with that view's
 * resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.money.EdittextMoneyView;

import views.ViewFinder;

/**
 * The amount field of the salary advance (layout_salary_money_input): its label, and the money
 * edit text in a box that opens the number keyboard when touched.
 */
public final class SalaryMoneyInputBinding {
  public final LinearLayout root;
  public final AppCompatTextView tvName;
  /**
   * A LinearLayout, not a text view, looked up under R.id.tvNumber.
   */
  public final LinearLayout tvNumber;
  public final EdittextMoneyView editText;

  public SalaryMoneyInputBinding(LinearLayout root,
      AppCompatTextView tvName,
      LinearLayout tvNumber,
      EdittextMoneyView editText) {
    this.root = root;
    this.tvName = tvName;
    this.tvNumber = tvNumber;
    this.editText = editText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static SalaryMoneyInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SalaryMoneyInputBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if any, only lends layout params here. addView below attaches the view when
    // asked, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.layout_salary_money_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SalaryMoneyInputBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.tvName;
      AppCompatTextView tvName = ViewFinder.findChildViewById(root, id);
      if (tvName == null) {
        break missingId;
      }
      id = R.id.tvNumber;
      LinearLayout tvNumber = ViewFinder.findChildViewById(root, id);
      if (tvNumber == null) {
        break missingId;
      }
      // The money field is read from R.id.edtMoney but exposed as editText. A failure here is
      // reported under edtMoney, not under the field name.
      id = R.id.edtMoney;
      EdittextMoneyView editText = ViewFinder.findChildViewById(root, id);
      if (editText == null) {
        break missingId;
      }
      return new SalaryMoneyInputBinding((LinearLayout) root, tvName, tvNumber, editText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
