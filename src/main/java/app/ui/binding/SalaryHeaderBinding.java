/*
 * Wraps a month header view and hands out its text and arrow image as typed fields. Callers either
 * inflate the layout through one of the inflate overloads or pass an already inflated view to
 * bind. Both paths end in bind, which fails fast with a NullPointerException naming the first
 * child it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A month's header in the salary advances (item_salary_header): the month and the arrow that
 * folds its advances.
 */
public final class SalaryHeaderBinding {
  public final LinearLayout rootView;
  public final AppCompatTextView text;
  public final AppCompatImageView image;

  public SalaryHeaderBinding(LinearLayout rootView,
      AppCompatTextView text,
      AppCompatImageView image) {
    this.rootView = rootView;
    this.text = text;
    this.image = image;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SalaryHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SalaryHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done by
    // addView below, and a null parent with attachToParent true would throw there.
    View root = inflater.inflate(R.layout.item_salary_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SalaryHeaderBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.text;
      AppCompatTextView text = ViewFinder.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }
      id = R.id.image;
      AppCompatImageView image = ViewFinder.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }
      return new SalaryHeaderBinding((LinearLayout) root, text, image);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
