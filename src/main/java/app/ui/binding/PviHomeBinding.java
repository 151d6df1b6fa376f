/*
 * Binds the five views of ui_pvi_home under a LinearLayout root: the toolbar's back image and
 * title, and the buttons for motorbike insurance, car insurance and insurance bought before.
 * inflate creates the layout and calls bind. bind looks the views up inside a labelled block and
 * either returns a complete binding or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The insurance home (ui_pvi_home): buy motorbike or car insurance, or see the insurance
 * bought before.
 */
public final class PviHomeBinding {
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final AppCompatButton btnMotoInsurance;
  public final AppCompatButton btnCarInsurance;
  public final AppCompatButton btnMyInsurance;

  public PviHomeBinding(LinearLayout rootView,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      AppCompatButton btnMotoInsurance,
      AppCompatButton btnCarInsurance,
      AppCompatButton btnMyInsurance) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.btnMotoInsurance = btnMotoInsurance;
    this.btnCarInsurance = btnCarInsurance;
    this.btnMyInsurance = btnMyInsurance;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static PviHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PviHomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ui_pvi_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PviHomeBinding bind(View root) {
    // Holds the id being looked up. It is reassigned before each lookup, so at a break it names
    // exactly the view that was not found.
    int id;
    // When every view is found, control reaches the return inside the block. A break skips that
    // return and falls through to the throw below. For example, if btnCarInsurance is absent, id
    // equals R.id.btnCarInsurance at the break and the message names it.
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
      id = R.id.btnMotoInsurance;
      AppCompatButton btnMotoInsurance = ViewFinder.findChildViewById(root, id);
      if (btnMotoInsurance == null) {
        break missingId;
      }
      id = R.id.btnCarInsurance;
      AppCompatButton btnCarInsurance = ViewFinder.findChildViewById(root, id);
      if (btnCarInsurance == null) {
        break missingId;
      }
      id = R.id.btnMyInsurance;
      AppCompatButton btnMyInsurance = ViewFinder.findChildViewById(root, id);
      if (btnMyInsurance == null) {
        break missingId;
      }
      // The cast requires the given view to be the layout's LinearLayout root.
      return new PviHomeBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, btnMotoInsurance, btnCarInsurance, btnMyInsurance);
    }
    // getResourceName runs only on failure, so a successful bind does no resource-name lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
