/*
 * Binds the ui_confirm_salary tree into final fields: the left toolbar image and title, the
 * RecyclerView of salary rows and the confirm button. The toolbar parts are looked up directly as
 * children of root rather than through ToolbarBinding. inflate creates the tree, and bind resolves
 * the four ids in order, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Salary advance confirmation (ui_confirm_salary): the rows of the validated advance and the
 * confirm button.
 */
public final class ConfirmSalaryBinding {
  /**
   * The outer LinearLayout, named root here where the other bindings use rootView; getRoot returns
   * it.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final RecyclerView rvInfoSalary;
  public final AppCompatButton btnConfirm;

  public ConfirmSalaryBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      RecyclerView rvInfoSalary,
      AppCompatButton btnConfirm) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.rvInfoSalary = rvInfoSalary;
    this.btnConfirm = btnConfirm;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ConfirmSalaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConfirmSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added afterwards, so the returned binding's root is always the
    // layout's own; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_confirm_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConfirmSalaryBinding bind(View root) {
    // The id being looked up is kept so that a break can name the first absent view.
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
      id = R.id.rvInfoSalary;
      RecyclerView rvInfoSalary = ViewFinder.findChildViewById(root, id);
      if (rvInfoSalary == null) {
        break missingId;
      }
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewFinder.findChildViewById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // Requires the layout root to be a LinearLayout, or the cast throws.
      return new ConfirmSalaryBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, rvInfoSalary, btnConfirm);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
