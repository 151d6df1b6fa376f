/*
 * Wraps the three child views of one cost line plus its root, creating them through inflate or
 * taking an existing root through bind. bind checks tvTitle, tmContent and vBottom in that order
 * and throws naming the first absent one. A layout change that drops a view therefore fails at
 * bind time rather than later, when a field is used.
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
 * A line of the salary advance's cost breakdown (item_tip_salary): its title, amount and the
 * divider under it.
 */
public final class TipItemBinding {
  public final LinearLayout rootView;
  public final AppCompatTextView tvTitle;
  public final TextViewShowMoney tmContent;
  /**
   * Kept as a plain View, so any view type under R.id.vBottom satisfies bind. Showing or hiding it
   * is not done here.
   */
  public final View vBottom;

  public TipItemBinding(LinearLayout rootView,
      AppCompatTextView tvTitle,
      TextViewShowMoney tmContent,
      View vBottom) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tmContent = tmContent;
    this.vBottom = vBottom;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static TipItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TipItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's root. A null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_tip_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TipItemBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.tmContent;
      TextViewShowMoney tmContent = ViewFinder.findChildViewById(root, id);
      if (tmContent == null) {
        break missingId;
      }
      id = R.id.vBottom;
      View vBottom = ViewFinder.findChildViewById(root, id);
      if (vBottom == null) {
        break missingId;
      }
      // The cast needs the layout's root to be a LinearLayout.
      return new TipItemBinding((LinearLayout) root, tvTitle, tmContent, vBottom);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
