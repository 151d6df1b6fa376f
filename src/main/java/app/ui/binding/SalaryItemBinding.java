/*
 * Gives typed access to one salary advance row: the title, money, status and time views, plus the
 * divider line. Either inflate overload builds the row from item_salary and passes it to bind.
 * bind checks the children in a fixed order and throws a NullPointerException naming the first one
 * absent, so a partly matching layout never yields a half-filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.common.view.TextViewShowMoney;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A salary advance's row (item_salary): its code, amount, status and date, and the divider
 * under it (hidden on a month's last row).
 */
public final class SalaryItemBinding {
  public final LinearLayout rootView;
  public final LinearLayout llRoot;
  public final AppCompatTextView tvTitleSalary;
  public final TextViewShowMoney tmSalary;
  public final AppCompatTextView tvStatus;
  public final AppCompatTextView tvTimeSalary;
  public final View vLineSalary;

  public SalaryItemBinding(LinearLayout rootView,
      LinearLayout llRoot,
      AppCompatTextView tvTitleSalary,
      TextViewShowMoney tmSalary,
      AppCompatTextView tvStatus,
      AppCompatTextView tvTimeSalary,
      View vLineSalary) {
    this.rootView = rootView;
    this.llRoot = llRoot;
    this.tvTitleSalary = tvTitleSalary;
    this.tmSalary = tmSalary;
    this.tvStatus = tvStatus;
    this.tvTimeSalary = tvTimeSalary;
    this.vLineSalary = vLineSalary;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SalaryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SalaryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SalaryItemBinding bind(View root) {
    int id;
    missingId: {
      // The root itself is cast to serve as llRoot, so llRoot and rootView are the same object. A
      // root that is not a LinearLayout fails here with a ClassCastException before any child is
      // looked up.
      LinearLayout llRoot = (LinearLayout) root;
      // Each step stores the id before its lookup. After a break, id still holds the id of the
      // view that was missing, so it can be named below.
      id = R.id.tvTitleSalary;
      AppCompatTextView tvTitleSalary = ViewFinder.findChildViewById(root, id);
      if (tvTitleSalary == null) {
        break missingId;
      }
      id = R.id.tmSalary;
      TextViewShowMoney tmSalary = ViewFinder.findChildViewById(root, id);
      if (tmSalary == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewFinder.findChildViewById(root, id);
      if (tvStatus == null) {
        break missingId;
      }
      id = R.id.tvTimeSalary;
      AppCompatTextView tvTimeSalary = ViewFinder.findChildViewById(root, id);
      if (tvTimeSalary == null) {
        break missingId;
      }
      id = R.id.vLineSalary;
      View vLineSalary = ViewFinder.findChildViewById(root, id);
      if (vLineSalary == null) {
        break missingId;
      }
      return new SalaryItemBinding((LinearLayout) root, llRoot, tvTitleSalary, tmSalary, tvStatus, tvTimeSalary, vLineSalary);
    }
    // getResourceName turns the int id into its full resource name for the message. For example, a
    // missing divider is reported by its vLineSalary entry rather than by a bare number.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
