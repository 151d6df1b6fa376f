/*
 * Inflates or binds the account-opening form for the partner bank. The form has a toolbar back
 * image and title, three text inputs, a terms checkbox with its text, and the register button.
 * bind walks the eight ids in a fixed order inside a labelled block and breaks out on the first
 * null, so one shared throw can name that id. The binding holds only view references; reading the
 * inputs, checking the box and sending the data happen in the screen that uses it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Opening an account at the partner bank (ui_open_tpb): the phone, email and identity number sent
 * to the bank, the terms box and the register button.
 */
public final class OpenTpbBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final AppCompatEditText edtPhone;
  public final AppCompatEditText edtEmail;
  /**
   * Bound to the edtCmndCccd id; the class comment describes it as the identity number input.
   */
  public final AppCompatEditText edtCmndCccd;
  public final AppCompatCheckBox cbContinue;
  public final AppCompatTextView txtContinue;
  public final AppCompatButton btnRegister;

  public OpenTpbBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      AppCompatEditText edtPhone,
      AppCompatEditText edtEmail,
      AppCompatEditText edtCmndCccd,
      AppCompatCheckBox cbContinue,
      AppCompatTextView txtContinue,
      AppCompatButton btnRegister) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.edtPhone = edtPhone;
    this.edtEmail = edtEmail;
    this.edtCmndCccd = edtCmndCccd;
    this.cbContinue = cbContinue;
    this.txtContinue = txtContinue;
    this.btnRegister = btnRegister;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Shorthand with no parent and no attach, for a root the caller places itself.
   */
  public static OpenTpbBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated detached and added by hand, so parent is needed only when attachToParent
   * is true, and then it must not be null.
   */
  public static OpenTpbBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_open_tpb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OpenTpbBinding bind(View root) {
    // Declared outside the block so that it is still in scope, holding the last id tried, at the
    // throw after the block.
    int id;
    // A failed check leaves the block through break, and falling out of the block is the only way
    // to reach the exception. For example, a layout lacking edtEmail passes the toolbar and phone
    // checks, then breaks with id set to edtEmail; cbContinue onward are never looked up.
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
      id = R.id.edtPhone;
      AppCompatEditText edtPhone = ViewFinder.findChildViewById(root, id);
      if (edtPhone == null) {
        break missingId;
      }
      id = R.id.edtEmail;
      AppCompatEditText edtEmail = ViewFinder.findChildViewById(root, id);
      if (edtEmail == null) {
        break missingId;
      }
      id = R.id.edtCmndCccd;
      AppCompatEditText edtCmndCccd = ViewFinder.findChildViewById(root, id);
      if (edtCmndCccd == null) {
        break missingId;
      }
      id = R.id.cbContinue;
      AppCompatCheckBox cbContinue = ViewFinder.findChildViewById(root, id);
      if (cbContinue == null) {
        break missingId;
      }
      id = R.id.txtContinue;
      AppCompatTextView txtContinue = ViewFinder.findChildViewById(root, id);
      if (txtContinue == null) {
        break missingId;
      }
      id = R.id.btnRegister;
      AppCompatButton btnRegister = ViewFinder.findChildViewById(root, id);
      if (btnRegister == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so the layout's top-level element must be one or this
      // throws ClassCastException.
      return new OpenTpbBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, edtPhone, edtEmail, edtCmndCccd, cbContinue, txtContinue, btnRegister);
    }
    // Turns the numeric id into its resource name so the message says which view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
