/*
 * Inflates or wraps the soft token type layout and holds its toolbar back icon and title, plus the
 * two choice rows with their rounded images. inflate never attaches during inflation; it
 * optionally adds the root to the parent afterwards, then delegates to bind. bind looks up the six
 * children in order and throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.renlaria.foxpay.R;
import com.makeramen.roundedimageview.RoundedImageView;

import views.ViewFinder;

/**
 * Choosing the kind of soft token (fragment_type_soft_otp): business or personal, each a row with
 * its picture.
 */
public final class TypeLanteTixBinding {
  /**
   * Cast from the bound view, so the layout's root element must be a LinearLayout.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final LinearLayoutCompat llBusiness;
  public final RoundedImageView ivBusiness;
  public final LinearLayoutCompat llPerson;
  public final RoundedImageView ivPerson;

  public TypeLanteTixBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      LinearLayoutCompat llBusiness,
      RoundedImageView ivBusiness,
      LinearLayoutCompat llPerson,
      RoundedImageView ivPerson) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.llBusiness = llBusiness;
    this.ivBusiness = ivBusiness;
    this.llPerson = llPerson;
    this.ivPerson = ivPerson;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static TypeLanteTixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null because addView is called on it directly.
   */
  public static TypeLanteTixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_type_soft_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the toolbar first, then the business row, then the personal row; the labeled block
   * holds the success path, and every failed check breaks to the throw with id naming the view
   * just looked up. For example, if llPerson is absent, id is R.id.llPerson and the message names
   * it.
   */
  public static TypeLanteTixBinding bind(View root) {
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
      id = R.id.llBusiness;
      LinearLayoutCompat llBusiness = ViewFinder.findChildViewById(root, id);
      if (llBusiness == null) {
        break missingId;
      }
      id = R.id.ivBusiness;
      RoundedImageView ivBusiness = ViewFinder.findChildViewById(root, id);
      if (ivBusiness == null) {
        break missingId;
      }
      id = R.id.llPerson;
      LinearLayoutCompat llPerson = ViewFinder.findChildViewById(root, id);
      if (llPerson == null) {
        break missingId;
      }
      id = R.id.ivPerson;
      RoundedImageView ivPerson = ViewFinder.findChildViewById(root, id);
      if (ivPerson == null) {
        break missingId;
      }
      // Reached only when none of the six results was null.
      return new TypeLanteTixBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, llBusiness, ivBusiness, llPerson, ivPerson);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
