/*
 * Collects typed references to the partner account-linking screen's views so callers can fill and
 * wire them without repeated lookups. inflate creates the tree and delegates to bind. bind walks
 * the required ids in a fixed order inside a labelled block, leaves the block at the first missing
 * view and reports that id by name. Calling bind alone suits a root that is already inflated. The
 * toolbar child is wrapped in its own ToolbarBinding, and the confirm button is exposed under two
 * fields.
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
 * Linking the wallet to a partner shop's account (ui_link_sendo): the partner's logo and who
 * asks, what the link shares (vlInfo, vlDetail), the terms, the time left (tvCountDown by the
 * turning circle) and the confirm button.
 */
public final class SenDoBinding {
  public final LinearLayout rootView;
  /**
   * A plain ToolbarBinding, built from the included toolbar view in bind.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatImageView imvLogoBanks;
  public final AppCompatTextView tvUser;
  public final AppCompatTextView vlNameContact;
  public final AppCompatTextView vlPhoneNumber;
  public final AppCompatTextView vlInfo;
  public final AppCompatTextView vlDetail;
  public final AppCompatTextView vlPolicy;
  public final AppCompatImageView imgCircle;
  public final AppCompatTextView tvCountDown;
  public final AppCompatButton btnSend;
  public final AppCompatButton btnConfirm;

  public SenDoBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatImageView imvLogoBanks,
      AppCompatTextView tvUser,
      AppCompatTextView vlNameContact,
      AppCompatTextView vlPhoneNumber,
      AppCompatTextView vlInfo,
      AppCompatTextView vlDetail,
      AppCompatTextView vlPolicy,
      AppCompatImageView imgCircle,
      AppCompatTextView tvCountDown,
      AppCompatButton btnSend,
      AppCompatButton btnConfirm) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imvLogoBanks = imvLogoBanks;
    this.tvUser = tvUser;
    this.vlNameContact = vlNameContact;
    this.vlPhoneNumber = vlPhoneNumber;
    this.vlInfo = vlInfo;
    this.vlDetail = vlDetail;
    this.vlPolicy = vlPolicy;
    this.imgCircle = imgCircle;
    this.tvCountDown = tvCountDown;
    this.btnSend = btnSend;
    this.btnConfirm = btnConfirm;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SenDoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SenDoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the returned view is always the layout's root, which bind then
    // casts; attaching happens in the next step if asked.
    View root = inflater.inflate(R.layout.ui_link_sendo, parent, false);
    // Requires a non-null parent when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SenDoBinding bind(View root) {
    int id;
    // Every failed check breaks out of this block; falling off its end is impossible because the
    // block ends in a return.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, so any failure inside ToolbarBinding.bind is
      // raised before imvLogoBanks is looked up.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.imvLogoBanks;
      AppCompatImageView imvLogoBanks = ViewFinder.findChildViewById(root, id);
      if (imvLogoBanks == null) {
        break missingId;
      }
      id = R.id.tvUser;
      AppCompatTextView tvUser = ViewFinder.findChildViewById(root, id);
      if (tvUser == null) {
        break missingId;
      }
      id = R.id.vlNameContact;
      AppCompatTextView vlNameContact = ViewFinder.findChildViewById(root, id);
      if (vlNameContact == null) {
        break missingId;
      }
      id = R.id.vlPhoneNumber;
      AppCompatTextView vlPhoneNumber = ViewFinder.findChildViewById(root, id);
      if (vlPhoneNumber == null) {
        break missingId;
      }
      id = R.id.vlInfo;
      AppCompatTextView vlInfo = ViewFinder.findChildViewById(root, id);
      if (vlInfo == null) {
        break missingId;
      }
      id = R.id.vlDetail;
      AppCompatTextView vlDetail = ViewFinder.findChildViewById(root, id);
      if (vlDetail == null) {
        break missingId;
      }
      id = R.id.vlPolicy;
      AppCompatTextView vlPolicy = ViewFinder.findChildViewById(root, id);
      if (vlPolicy == null) {
        break missingId;
      }
      id = R.id.imgCircle;
      AppCompatImageView imgCircle = ViewFinder.findChildViewById(root, id);
      if (imgCircle == null) {
        break missingId;
      }
      id = R.id.tvCountDown;
      AppCompatTextView tvCountDown = ViewFinder.findChildViewById(root, id);
      if (tvCountDown == null) {
        break missingId;
      }
      // One button: the fragment confirms with it (btnConfirm), the partner's check enables it (btnSend).
      id = R.id.btnConfirm;
      // Because this lookup and the next both use R.id.btnConfirm, binding succeeds without the
      // layout containing any view under a btnSend id.
      AppCompatButton btnSend = ViewFinder.findChildViewById(root, id);
      if (btnSend == null) {
        break missingId;
      }
      // The id is unchanged from the previous lookup, so if this check fails the exception still
      // names btnConfirm.
      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewFinder.findChildViewById(root, id);
      if (btnConfirm == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after all lookups have passed.
      return new SenDoBinding((LinearLayout) root, toolbar, imvLogoBanks, tvUser, vlNameContact, vlPhoneNumber, vlInfo, vlDetail, vlPolicy, imgCircle, tvCountDown, btnSend, btnConfirm);
    }
    // The local may share the block label's name because Java keeps labels and variables in
    // separate namespaces. id still holds the lookup that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
