/*
 * Turns the inflated layout into typed view references. inflate builds the view tree and passes
 * its root to bind. bind looks up the arrow, the folded step group and the continue button by id,
 * in that order, and stores them with the LinearLayout root. If any id is missing, the whole bind
 * fails and no holder is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The soft token's guide (ui_guide_soft_otp): what it is, the steps folded under the arrow
 * (groupDown), and the button that starts its activation.
 */
public final class UiGuideSoftOtpBinding {
  public final LinearLayout rootView;
  public final AppCompatImageView imvDown;
  public final LinearLayout groupDown;
  public final AppCompatButton btnContinue;

  public UiGuideSoftOtpBinding(LinearLayout rootView,
      AppCompatImageView imvDown,
      LinearLayout groupDown,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.imvDown = imvDown;
    this.groupDown = groupDown;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiGuideSoftOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static UiGuideSoftOtpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than parent,
    // which bind can cast to LinearLayout. Attaching is done by hand below, so attachToParent set
    // to true needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_guide_soft_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiGuideSoftOtpBinding bind(View root) {
    int id;
    // Each lookup stores its id before its null check, so a break leaves id set to the first view
    // not found. For example, with imvDown present and groupDown absent, the exception names
    // groupDown.
    missingId: {
      id = R.id.imvDown;
      AppCompatImageView imvDown = ViewFinder.findChildViewById(root, id);
      if (imvDown == null) {
        break missingId;
      }
      id = R.id.groupDown;
      LinearLayout groupDown = ViewFinder.findChildViewById(root, id);
      if (groupDown == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded. The root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new UiGuideSoftOtpBinding((LinearLayout) root, imvDown, groupDown, btnContinue);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
