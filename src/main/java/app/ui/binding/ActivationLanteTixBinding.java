/*
 * Wraps a view tree already inflated from ui_activation_lantetix. bind looks up seventeen children
 * by id under the given root, in field order, and then returns a binding that holds them with the
 * root, or throws on the first one missing. inflate only creates the tree and optionally attaches
 * it before handing it to bind, so a tree built any other way can still be bound by calling bind
 * directly. The binding only keeps references: it sets no text, state or listeners.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.pinview.PinView;

import views.ViewFinder;

/**
 * Soft token activation (ui_activation_lantetix), for a business and a personal account: the
 * activation code sent by SMS with its error and resend lines, then the new PIN and its confirmation
 * with their error lines, and the number keyboard that types into the PIN fields.
 */
public final class ActivationLanteTixBinding {
  /**
   * This is the layout's top view; bind casts the view it receives to LinearLayout, so the
   * layout's top element must be one.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView txtMsg;
  public final AppCompatTextView txtTitle;
  public final AppCompatTextView tvTooltip;
  public final LinearLayout llEnterOtp;
  public final PinView pvEnterOtp;
  public final AppCompatImageView ivShowEnterOtp;
  public final AppCompatTextView tvError;
  public final AppCompatTextView vlResendOTP;
  public final LinearLayout llCreateOtp;
  public final PinView pvCreateOtp;
  public final AppCompatImageView ivShowCreateOtp;
  public final AppCompatTextView tvCreateError;
  public final PinView pvConfirmOtp;
  public final AppCompatImageView ivShowConfirmOtp;
  public final AppCompatTextView tvConfirmError;
  public final MyNumberKeyboard myNumberKeyboard;

  /**
   * The constructor checks none of the views for null; bind is the path that guarantees every one
   * was found.
   */
  public ActivationLanteTixBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView txtMsg,
      AppCompatTextView txtTitle,
      AppCompatTextView tvTooltip,
      LinearLayout llEnterOtp,
      PinView pvEnterOtp,
      AppCompatImageView ivShowEnterOtp,
      AppCompatTextView tvError,
      AppCompatTextView vlResendOTP,
      LinearLayout llCreateOtp,
      PinView pvCreateOtp,
      AppCompatImageView ivShowCreateOtp,
      AppCompatTextView tvCreateError,
      PinView pvConfirmOtp,
      AppCompatImageView ivShowConfirmOtp,
      AppCompatTextView tvConfirmError,
      MyNumberKeyboard myNumberKeyboard) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.txtMsg = txtMsg;
    this.txtTitle = txtTitle;
    this.tvTooltip = tvTooltip;
    this.llEnterOtp = llEnterOtp;
    this.pvEnterOtp = pvEnterOtp;
    this.ivShowEnterOtp = ivShowEnterOtp;
    this.tvError = tvError;
    this.vlResendOTP = vlResendOTP;
    this.llCreateOtp = llCreateOtp;
    this.pvCreateOtp = pvCreateOtp;
    this.ivShowCreateOtp = ivShowCreateOtp;
    this.tvCreateError = tvCreateError;
    this.pvConfirmOtp = pvConfirmOtp;
    this.ivShowConfirmOtp = ivShowConfirmOtp;
    this.tvConfirmError = tvConfirmError;
    this.myNumberKeyboard = myNumberKeyboard;
  }

  /**
   * Returns the same view that was stored as root, which is the whole tree the binding covers.
   */
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * With a null parent and no attaching, the tree gets no layout params from a parent and stays
   * detached until the caller adds it.
   */
  public static ActivationLanteTixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivationLanteTixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here, even when a parent is given. The parent still supplies
    // the root's layout params, and attaching is done separately by addView, so bind receives the
    // layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.ui_activation_lantetix, parent, false);
    // attachToParent true needs a non-null parent; the one-argument inflate never reaches this
    // with null because it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivationLanteTixBinding bind(View root) {
    // id always holds the last id looked up, so after a break it names the view that was missing.
    int id;
    // A failed lookup breaks out of this labeled block, skips the constructor and falls through to
    // the throw below; the block never ends normally except by returning.
    missingId: {
      id = R.id.imvToolbarLeft;
      AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
      if (imvToolbarLeft == null) {
        break missingId;
      }
      id = R.id.txtMsg;
      AppCompatTextView txtMsg = ViewFinder.findChildViewById(root, id);
      if (txtMsg == null) {
        break missingId;
      }
      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewFinder.findChildViewById(root, id);
      if (txtTitle == null) {
        break missingId;
      }
      id = R.id.tvTooltip;
      AppCompatTextView tvTooltip = ViewFinder.findChildViewById(root, id);
      if (tvTooltip == null) {
        break missingId;
      }
      id = R.id.llEnterOtp;
      LinearLayout llEnterOtp = ViewFinder.findChildViewById(root, id);
      if (llEnterOtp == null) {
        break missingId;
      }
      id = R.id.pvEnterOtp;
      PinView pvEnterOtp = ViewFinder.findChildViewById(root, id);
      if (pvEnterOtp == null) {
        break missingId;
      }
      id = R.id.ivShowEnterOtp;
      AppCompatImageView ivShowEnterOtp = ViewFinder.findChildViewById(root, id);
      if (ivShowEnterOtp == null) {
        break missingId;
      }
      id = R.id.tvError;
      AppCompatTextView tvError = ViewFinder.findChildViewById(root, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.vlResendOTP;
      AppCompatTextView vlResendOTP = ViewFinder.findChildViewById(root, id);
      if (vlResendOTP == null) {
        break missingId;
      }
      id = R.id.llCreateOtp;
      LinearLayout llCreateOtp = ViewFinder.findChildViewById(root, id);
      if (llCreateOtp == null) {
        break missingId;
      }
      id = R.id.pvCreateOtp;
      PinView pvCreateOtp = ViewFinder.findChildViewById(root, id);
      if (pvCreateOtp == null) {
        break missingId;
      }
      id = R.id.ivShowCreateOtp;
      AppCompatImageView ivShowCreateOtp = ViewFinder.findChildViewById(root, id);
      if (ivShowCreateOtp == null) {
        break missingId;
      }
      id = R.id.tvCreateError;
      AppCompatTextView tvCreateError = ViewFinder.findChildViewById(root, id);
      if (tvCreateError == null) {
        break missingId;
      }
      id = R.id.pvConfirmOtp;
      PinView pvConfirmOtp = ViewFinder.findChildViewById(root, id);
      if (pvConfirmOtp == null) {
        break missingId;
      }
      id = R.id.ivShowConfirmOtp;
      AppCompatImageView ivShowConfirmOtp = ViewFinder.findChildViewById(root, id);
      if (ivShowConfirmOtp == null) {
        break missingId;
      }
      id = R.id.tvConfirmError;
      AppCompatTextView tvConfirmError = ViewFinder.findChildViewById(root, id);
      if (tvConfirmError == null) {
        break missingId;
      }
      id = R.id.myNumberKeyboard;
      MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(root, id);
      if (myNumberKeyboard == null) {
        break missingId;
      }
      // This is reached only when all seventeen lookups succeeded; the cast throws
      // ClassCastException if the layout's top element is not a LinearLayout.
      return new ActivationLanteTixBinding((LinearLayout) root, imvToolbarLeft, txtMsg, txtTitle, tvTooltip, llEnterOtp, pvEnterOtp, ivShowEnterOtp, tvError, vlResendOTP, llCreateOtp, pvCreateOtp, ivShowCreateOtp, tvCreateError, pvConfirmOtp, ivShowConfirmOtp, tvConfirmError, myNumberKeyboard);
    }
    // getResourceName turns the numeric id into its package:type/name form; e.g. a missing
    // keyboard gives a name ending in id/myNumberKeyboard.
    String missingId = root.getResources().getResourceName(id);
    // A missing view is reported at once as NullPointerException naming it, rather than surfacing
    // later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
