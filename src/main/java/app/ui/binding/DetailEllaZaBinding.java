/*
 * Collects the views of layout ui_detail_ellaza: a toolbar include, a status title row, blocks for
 * the account details and the wallet link's status, success and failure info blocks, and the close
 * controls. inflate creates the tree and hands it to bind. bind checks sixteen ids in declaration
 * order and returns a binding only when every one is found. The first null lookup ends the search
 * and throws with that id's resource name. Nothing here sets text or visibility.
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
 * The partner bank account's state (ui_detail_ellaza): the opening's status with the account
 * number and date once open, the wallet link's status, and the buttons to retry or close.
 */
public final class DetailEllaZaBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout.
   */
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final LinearLayout llTitle;
  public final AppCompatImageView imvStatus;
  public final AppCompatTextView txtStatus;
  public final LinearLayout llInfoKyc;
  public final AppCompatTextView vlItemContent;
  public final AppCompatTextView vlTimeItemContent;
  public final LinearLayout llLinkFoxpay;
  public final AppCompatImageView imvStatusLinkFoxpay;
  public final AppCompatTextView txtLinkFoxpay;
  public final LinearLayout llFoxpay;
  public final AppCompatTextView vlInfo;
  public final LinearLayout llFoxpayFail;
  public final AppCompatTextView vlInfoFail;
  public final AppCompatButton btnClose;
  public final AppCompatTextView txtClose;

  public DetailEllaZaBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      LinearLayout llTitle,
      AppCompatImageView imvStatus,
      AppCompatTextView txtStatus,
      LinearLayout llInfoKyc,
      AppCompatTextView vlItemContent,
      AppCompatTextView vlTimeItemContent,
      LinearLayout llLinkFoxpay,
      AppCompatImageView imvStatusLinkFoxpay,
      AppCompatTextView txtLinkFoxpay,
      LinearLayout llFoxpay,
      AppCompatTextView vlInfo,
      LinearLayout llFoxpayFail,
      AppCompatTextView vlInfoFail,
      AppCompatButton btnClose,
      AppCompatTextView txtClose) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.llTitle = llTitle;
    this.imvStatus = imvStatus;
    this.txtStatus = txtStatus;
    this.llInfoKyc = llInfoKyc;
    this.vlItemContent = vlItemContent;
    this.vlTimeItemContent = vlTimeItemContent;
    this.llLinkFoxpay = llLinkFoxpay;
    this.imvStatusLinkFoxpay = imvStatusLinkFoxpay;
    this.txtLinkFoxpay = txtLinkFoxpay;
    this.llFoxpay = llFoxpay;
    this.vlInfo = vlInfo;
    this.llFoxpayFail = llFoxpayFail;
    this.vlInfoFail = vlInfoFail;
    this.btnClose = btnClose;
    this.txtClose = txtClose;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and has no parent-derived layout params.
   */
  public static DetailEllaZaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailEllaZaBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used for layout params only; the root is attached by addView when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_detail_ellaza, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailEllaZaBinding bind(View root) {
    int id;
    // id names the view under lookup, so a break leaves it pointing at the missing view for the
    // throw after the block; the return inside runs only after all sixteen lookups pass.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs before the remaining lookups, so an exception it throws surfaces
      // before any later missing view is checked.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.llTitle;
      LinearLayout llTitle = ViewFinder.findChildViewById(root, id);
      if (llTitle == null) {
        break missingId;
      }
      id = R.id.imvStatus;
      AppCompatImageView imvStatus = ViewFinder.findChildViewById(root, id);
      if (imvStatus == null) {
        break missingId;
      }
      id = R.id.txtStatus;
      AppCompatTextView txtStatus = ViewFinder.findChildViewById(root, id);
      if (txtStatus == null) {
        break missingId;
      }
      id = R.id.llInfoKyc;
      LinearLayout llInfoKyc = ViewFinder.findChildViewById(root, id);
      if (llInfoKyc == null) {
        break missingId;
      }
      id = R.id.vlItemContent;
      AppCompatTextView vlItemContent = ViewFinder.findChildViewById(root, id);
      if (vlItemContent == null) {
        break missingId;
      }
      id = R.id.vlTimeItemContent;
      AppCompatTextView vlTimeItemContent = ViewFinder.findChildViewById(root, id);
      if (vlTimeItemContent == null) {
        break missingId;
      }
      id = R.id.llLinkFoxpay;
      LinearLayout llLinkFoxpay = ViewFinder.findChildViewById(root, id);
      if (llLinkFoxpay == null) {
        break missingId;
      }
      id = R.id.imvStatusLinkFoxpay;
      AppCompatImageView imvStatusLinkFoxpay = ViewFinder.findChildViewById(root, id);
      if (imvStatusLinkFoxpay == null) {
        break missingId;
      }
      id = R.id.txtLinkFoxpay;
      AppCompatTextView txtLinkFoxpay = ViewFinder.findChildViewById(root, id);
      if (txtLinkFoxpay == null) {
        break missingId;
      }
      // The success block and the failure block are both required, so removing either from the
      // layout makes every bind fail.
      id = R.id.llFoxpay;
      LinearLayout llFoxpay = ViewFinder.findChildViewById(root, id);
      if (llFoxpay == null) {
        break missingId;
      }
      id = R.id.vlInfo;
      AppCompatTextView vlInfo = ViewFinder.findChildViewById(root, id);
      if (vlInfo == null) {
        break missingId;
      }
      id = R.id.llFoxpayFail;
      LinearLayout llFoxpayFail = ViewFinder.findChildViewById(root, id);
      if (llFoxpayFail == null) {
        break missingId;
      }
      id = R.id.vlInfoFail;
      AppCompatTextView vlInfoFail = ViewFinder.findChildViewById(root, id);
      if (vlInfoFail == null) {
        break missingId;
      }
      id = R.id.btnClose;
      AppCompatButton btnClose = ViewFinder.findChildViewById(root, id);
      if (btnClose == null) {
        break missingId;
      }
      // Lookup order decides which view is reported: with txtStatus and txtClose both absent, the
      // message names txtStatus.
      id = R.id.txtClose;
      AppCompatTextView txtClose = ViewFinder.findChildViewById(root, id);
      if (txtClose == null) {
        break missingId;
      }
      // Seventeen arguments, many of one type, go in constructor order; a swap between two text
      // views would compile yet point fields at the wrong views.
      return new DetailEllaZaBinding((LinearLayout) root, toolbar, llTitle, imvStatus, txtStatus, llInfoKyc, vlItemContent, vlTimeItemContent, llLinkFoxpay, imvStatusLinkFoxpay, txtLinkFoxpay, llFoxpay, vlInfo, llFoxpayFail, vlInfoFail, btnClose, txtClose);
    }
    // Runs only after a break; getResourceName expands the numeric id into its package-qualified
    // name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
