/*
 * Binds the soft token list screen from fragment_list_soft_otp. It finds a left toolbar image, a
 * title text and a RecyclerView, in that order, under the root, and throws the same missing-id
 * exception as the other holders.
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
 * The soft tokens kept on this phone (fragment_list_soft_otp): the toolbar and the list.
 */
public final class ListLanteTixBinding {
  /**
   * Named root rather than rootView as in the other holders; getRoot returns it.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final RecyclerView rvListLanteTix;

  public ListLanteTixBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      RecyclerView rvListLanteTix) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.rvListLanteTix = rvListLanteTix;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static ListLanteTixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ListLanteTixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_list_soft_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListLanteTixBinding bind(View root) {
    int id;
    missingId: {
      // The two toolbar views are looked up directly under the root, not through a ToolbarBinding
      // as on the other screens, so the holder exposes them as plain views.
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
      // No adapter or layout manager is set here; the RecyclerView is kept exactly as found.
      id = R.id.rvListLanteTix;
      RecyclerView rvListLanteTix = ViewFinder.findChildViewById(root, id);
      if (rvListLanteTix == null) {
        break missingId;
      }
      // All three were found; the root is cast to LinearLayout, which throws ClassCastException
      // for any other root type.
      return new ListLanteTixBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, rvListLanteTix);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
