/*
 * Gathers the views of layout ui_link_cytalia into one object so callers reach the toolbar, the
 * partner info list and the two buttons without repeated lookups. inflate builds the view tree and
 * hands it to bind. bind either returns a filled binding or throws, naming the first id it could
 * not find. A root that is already inflated can go to bind directly.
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
 * Linking the wallet to a partner's staff account (ui_link_cytalia): the staff details the partner
 * sends, and the buttons to link or to cancel.
 */
public final class CytaLiaBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top element
   * must be one.
   */
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final RecyclerView rvPartnerInfo;
  public final AppCompatButton btnSubmit;
  public final AppCompatButton btnCancel;

  public CytaLiaBinding(LinearLayout rootView,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      RecyclerView rvPartnerInfo,
      AppCompatButton btnSubmit,
      AppCompatButton btnCancel) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.rvPartnerInfo = rvPartnerInfo;
    this.btnSubmit = btnSubmit;
    this.btnCancel = btnCancel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CytaLiaBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static CytaLiaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed with attach set to false so it only supplies layout params for the
    // root; attaching is done by addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.ui_link_cytalia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CytaLiaBinding bind(View root) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that came back null for
    // the throw after the block; the return inside runs only when all five views are found.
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
      id = R.id.rvPartnerInfo;
      RecyclerView rvPartnerInfo = ViewFinder.findChildViewById(root, id);
      if (rvPartnerInfo == null) {
        break missingId;
      }
      id = R.id.btnSubmit;
      AppCompatButton btnSubmit = ViewFinder.findChildViewById(root, id);
      if (btnSubmit == null) {
        break missingId;
      }
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewFinder.findChildViewById(root, id);
      if (btnCancel == null) {
        break missingId;
      }
      return new CytaLiaBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, rvPartnerInfo, btnSubmit, btnCancel);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
