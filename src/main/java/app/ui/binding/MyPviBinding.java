/*
 * Binds the views of the insurance list screen, so the code driving it can switch tabs, fill the
 * list or show the empty text. inflate inflates the layout and passes its root to bind. bind finds
 * the six views in a fixed order and throws on the first absent id. The constructor is only
 * reached once all of them were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The insurance bought before (ui_my_pvi): a tab for motorbikes and one for cars over the list of
 * that kind's insurance.
 */
public final class MyPviBinding {
  public final LinearLayout rootView;
  /**
   * The toolbar's back button and title are held directly rather than through ToolbarBinding, so
   * their ids are checked like any other child.
   */
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final AppCompatTextView tvTabMoto;
  public final AppCompatTextView tvTabCar;
  public final RecyclerView rvInsurance;
  public final AppCompatTextView tvEmpty;

  public MyPviBinding(LinearLayout rootView,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      AppCompatTextView tvTabMoto,
      AppCompatTextView tvTabCar,
      RecyclerView rvInsurance,
      AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.tvTabMoto = tvTabMoto;
    this.tvTabCar = tvTabCar;
    this.rvInsurance = rvInsurance;
    this.tvEmpty = tvEmpty;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MyPviBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws a NullPointerException. The
   * inflater itself never attaches.
   */
  public static MyPviBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_pvi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyPviBinding bind(View root) {
    // Each lookup first stores its id here. A break from the labeled block below therefore leaves
    // the absent view's id for the message.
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
      id = R.id.tvTabMoto;
      AppCompatTextView tvTabMoto = ViewFinder.findChildViewById(root, id);
      if (tvTabMoto == null) {
        break missingId;
      }
      id = R.id.tvTabCar;
      AppCompatTextView tvTabCar = ViewFinder.findChildViewById(root, id);
      if (tvTabCar == null) {
        break missingId;
      }
      id = R.id.rvInsurance;
      RecyclerView rvInsurance = ViewFinder.findChildViewById(root, id);
      if (rvInsurance == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = ViewFinder.findChildViewById(root, id);
      if (tvEmpty == null) {
        break missingId;
      }
      // Cast to LinearLayout, which throws ClassCastException if the layout's root is another
      // class.
      return new MyPviBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, tvTabMoto, tvTabCar, rvInsurance, tvEmpty);
    }
    // Converts the saved id into its resource name, so the exception says which view the layout
    // lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
