/*
 * Binds the item_company row, a ConstraintLayout with a single text view, so the row's text can be
 * set through a field instead of a lookup each time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A company's row of the company search (item_company): its name.
 */
public final class CompanyItemBinding {
  public final ConstraintLayout rootView;
  public final AppCompatTextView vlTitle;

  public CompanyItemBinding(ConstraintLayout rootView,
      AppCompatTextView vlTitle) {
    this.rootView = rootView;
    this.vlTitle = vlTitle;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CompanyItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent with attachToParent false gives the root the parent's layout
   * params while leaving the adding to the caller.
   */
  public static CompanyItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CompanyItemBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.vlTitle;
      AppCompatTextView vlTitle = ViewFinder.findChildViewById(root, id);
      if (vlTitle == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout, or the cast throws ClassCastException.
      return new CompanyItemBinding((ConstraintLayout) root, vlTitle);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
