/*
 * Maps the ui_register_salary tree onto twenty-two final fields, so a screen can work with either
 * the registered card or the entry card. inflate builds the tree and calls bind. bind resolves
 * twenty-one ids under the root in a fixed order, wraps the toolbar view in its own
 * ToolbarBinding, and throws for the first id that is missing. Both cards and all their children
 * are required lookups, so the layout must always contain both, and nothing here chooses between
 * them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Registering for the salary advance (ui_register_salary): a registered user's company, email or
 * staff code and status (cvRegister); otherwise the company to choose, the email or staff code
 * (switched by tvSwitchField), the terms and the button (cvInformation).
 */
public final class RegisterSalaryBinding {
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final CardView cvRegister;
  public final AppCompatTextView tvCompany;
  public final LinearLayout llEmail;
  public final AppCompatTextView tvEmail;
  public final LinearLayout llStaffCode;
  public final AppCompatTextView tvStaffCode;
  public final AppCompatTextView tvStatus;
  public final CardView cvInformation;
  public final AppCompatSpinner spCompany;
  public final LinearLayout grEmail;
  public final AppCompatEditText etEmail;
  public final LinearLayout grStaffCode;
  public final AppCompatEditText etStaffCode;
  public final LinearLayout grSwitchField;
  public final AppCompatTextView tvEmailInfo;
  public final AppCompatTextView tvSwitchField;
  public final AppCompatTextView tvError;
  public final AppCompatCheckBox cbPolicy;
  public final AppCompatTextView tvPolicy;
  public final AppCompatButton btContinue;

  /**
   * Parameters follow field order. Fourteen of them are AppCompatTextView or LinearLayout, so a
   * swap such as llEmail with grEmail compiles and binds the wrong view. No argument is checked
   * for null.
   */
  public RegisterSalaryBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      CardView cvRegister,
      AppCompatTextView tvCompany,
      LinearLayout llEmail,
      AppCompatTextView tvEmail,
      LinearLayout llStaffCode,
      AppCompatTextView tvStaffCode,
      AppCompatTextView tvStatus,
      CardView cvInformation,
      AppCompatSpinner spCompany,
      LinearLayout grEmail,
      AppCompatEditText etEmail,
      LinearLayout grStaffCode,
      AppCompatEditText etStaffCode,
      LinearLayout grSwitchField,
      AppCompatTextView tvEmailInfo,
      AppCompatTextView tvSwitchField,
      AppCompatTextView tvError,
      AppCompatCheckBox cbPolicy,
      AppCompatTextView tvPolicy,
      AppCompatButton btContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cvRegister = cvRegister;
    this.tvCompany = tvCompany;
    this.llEmail = llEmail;
    this.tvEmail = tvEmail;
    this.llStaffCode = llStaffCode;
    this.tvStaffCode = tvStaffCode;
    this.tvStatus = tvStatus;
    this.cvInformation = cvInformation;
    this.spCompany = spCompany;
    this.grEmail = grEmail;
    this.etEmail = etEmail;
    this.grStaffCode = grStaffCode;
    this.etStaffCode = etStaffCode;
    this.grSwitchField = grSwitchField;
    this.tvEmailInfo = tvEmailInfo;
    this.tvSwitchField = tvSwitchField;
    this.tvError = tvError;
    this.cbPolicy = cbPolicy;
    this.tvPolicy = tvPolicy;
    this.btContinue = btContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached.
   */
  public static RegisterSalaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RegisterSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false; a non-null parent only supplies layout params. addView below
    // attaches the root, and throws NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.ui_register_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RegisterSalaryBinding bind(View root) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view not found, and
    // later ids are skipped. Example: with both spCompany and tvPolicy missing, the message names
    // spCompany.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, before either card is looked
      // up.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      // The registered card and its views are looked up before the entry card. A layout missing
      // pieces of both reports the registered card's first missing view.
      id = R.id.cvRegister;
      CardView cvRegister = ViewFinder.findChildViewById(root, id);
      if (cvRegister == null) {
        break missingId;
      }
      id = R.id.tvCompany;
      AppCompatTextView tvCompany = ViewFinder.findChildViewById(root, id);
      if (tvCompany == null) {
        break missingId;
      }
      id = R.id.llEmail;
      LinearLayout llEmail = ViewFinder.findChildViewById(root, id);
      if (llEmail == null) {
        break missingId;
      }
      id = R.id.tvEmail;
      AppCompatTextView tvEmail = ViewFinder.findChildViewById(root, id);
      if (tvEmail == null) {
        break missingId;
      }
      id = R.id.llStaffCode;
      LinearLayout llStaffCode = ViewFinder.findChildViewById(root, id);
      if (llStaffCode == null) {
        break missingId;
      }
      id = R.id.tvStaffCode;
      AppCompatTextView tvStaffCode = ViewFinder.findChildViewById(root, id);
      if (tvStaffCode == null) {
        break missingId;
      }
      id = R.id.tvStatus;
      AppCompatTextView tvStatus = ViewFinder.findChildViewById(root, id);
      if (tvStatus == null) {
        break missingId;
      }
      // cvInformation and every view after it are required too, so a layout that drops the entry
      // card fails here even when only the registered card would be used.
      id = R.id.cvInformation;
      CardView cvInformation = ViewFinder.findChildViewById(root, id);
      if (cvInformation == null) {
        break missingId;
      }
      id = R.id.spCompany;
      AppCompatSpinner spCompany = ViewFinder.findChildViewById(root, id);
      if (spCompany == null) {
        break missingId;
      }
      id = R.id.grEmail;
      LinearLayout grEmail = ViewFinder.findChildViewById(root, id);
      if (grEmail == null) {
        break missingId;
      }
      id = R.id.etEmail;
      AppCompatEditText etEmail = ViewFinder.findChildViewById(root, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.grStaffCode;
      LinearLayout grStaffCode = ViewFinder.findChildViewById(root, id);
      if (grStaffCode == null) {
        break missingId;
      }
      id = R.id.etStaffCode;
      AppCompatEditText etStaffCode = ViewFinder.findChildViewById(root, id);
      if (etStaffCode == null) {
        break missingId;
      }
      id = R.id.grSwitchField;
      LinearLayout grSwitchField = ViewFinder.findChildViewById(root, id);
      if (grSwitchField == null) {
        break missingId;
      }
      id = R.id.tvEmailInfo;
      AppCompatTextView tvEmailInfo = ViewFinder.findChildViewById(root, id);
      if (tvEmailInfo == null) {
        break missingId;
      }
      id = R.id.tvSwitchField;
      AppCompatTextView tvSwitchField = ViewFinder.findChildViewById(root, id);
      if (tvSwitchField == null) {
        break missingId;
      }
      id = R.id.tvError;
      AppCompatTextView tvError = ViewFinder.findChildViewById(root, id);
      if (tvError == null) {
        break missingId;
      }
      id = R.id.cbPolicy;
      AppCompatCheckBox cbPolicy = ViewFinder.findChildViewById(root, id);
      if (cbPolicy == null) {
        break missingId;
      }
      id = R.id.tvPolicy;
      AppCompatTextView tvPolicy = ViewFinder.findChildViewById(root, id);
      if (tvPolicy == null) {
        break missingId;
      }
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewFinder.findChildViewById(root, id);
      if (btContinue == null) {
        break missingId;
      }
      // Reached only after all twenty-one lookups succeed. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new RegisterSalaryBinding((LinearLayout) root, toolbar, cvRegister, tvCompany, llEmail, tvEmail, llStaffCode, tvStaffCode, tvStatus, cvInformation, spCompany, grEmail, etEmail, grStaffCode, etStaffCode, grSwitchField, tvEmailInfo, tvSwitchField, tvError, cbPolicy, tvPolicy, btContinue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the exact view to add to the layout.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
