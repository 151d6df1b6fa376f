/*
 * Builds a typed set of references to the views of one inflated layout, so callers reach them
 * through fields instead of repeated id lookups. A caller either calls inflate, which inflates the
 * layout and hands its root to bind, or calls bind directly on a root it already has. bind looks
 * up each required child by id in a fixed order and only then runs the constructor. The toolbar is
 * an included layout, so bind hands its root to ToolbarBinding.bind and keeps the nested binding.
 * Every field is final, and the object holds nothing but these references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Car insurance, the owner and the car (ui_pvi_step1): the owner's name and email, the car
 * identified by its plate or by its chassis and engine numbers (switched by the two links), its
 * address, brand and model.
 */
public final class Step1Binding {
  /**
   * Root of the inflated layout. bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException before any missing-view message.
   */
  public final LinearLayout rootView;
  /**
   * Nested binding over the included toolbar, built from the view found under R.id.toolbar rather
   * than looked up field by field here.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatEditText edtName;
  public final AppCompatEditText edtEmailCertificate;
  public final AppCompatTextView vlError;
  /**
   * gbLicense and gbChassis must both be present in the layout whatever is on screen, because bind
   * throws if either id is missing. This class sets no visibility, so which group shows is up to
   * code that uses the binding.
   */
  public final LinearLayout gbLicense;
  public final AppCompatEditText edtLicensePlate;
  public final AppCompatTextView txtEditChassis;
  public final LinearLayout gbChassis;
  public final AppCompatEditText edtChassis;
  public final AppCompatEditText edtEngine;
  public final AppCompatTextView txtEditLicensePlate;
  public final AppCompatEditText edtAccommodation;
  public final AppCompatEditText edtBrand;
  public final AppCompatEditText edtLine;
  public final AppCompatTextView vlErrorMessage;
  public final AppCompatButton btnContinue;

  /**
   * Stores the given references as they are, with no null checks. bind is the path that guarantees
   * each one is non-null, so code calling this constructor directly takes on that guarantee.
   */
  public Step1Binding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatEditText edtName,
      AppCompatEditText edtEmailCertificate,
      AppCompatTextView vlError,
      LinearLayout gbLicense,
      AppCompatEditText edtLicensePlate,
      AppCompatTextView txtEditChassis,
      LinearLayout gbChassis,
      AppCompatEditText edtChassis,
      AppCompatEditText edtEngine,
      AppCompatTextView txtEditLicensePlate,
      AppCompatEditText edtAccommodation,
      AppCompatEditText edtBrand,
      AppCompatEditText edtLine,
      AppCompatTextView vlErrorMessage,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.edtName = edtName;
    this.edtEmailCertificate = edtEmailCertificate;
    this.vlError = vlError;
    this.gbLicense = gbLicense;
    this.edtLicensePlate = edtLicensePlate;
    this.txtEditChassis = txtEditChassis;
    this.gbChassis = gbChassis;
    this.edtChassis = edtChassis;
    this.edtEngine = edtEngine;
    this.txtEditLicensePlate = txtEditLicensePlate;
    this.edtAccommodation = edtAccommodation;
    this.edtBrand = edtBrand;
    this.edtLine = edtLine;
    this.vlErrorMessage = vlErrorMessage;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached. The caller must add getRoot() to a container itself.
   */
  public static Step1Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static Step1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the parent, when given, only supplies layout params and the
    // returned view stays the layout's own root. Attaching is done on the next lines instead; with
    // attachToParent true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.ui_pvi_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static Step1Binding bind(View root) {
    // Holds the id being looked up at each step. When a lookup fails, the break leaves it on that
    // id, which the code after the block turns into a resource name.
    int id;
    // Labeled block: every failed lookup breaks out of it, and only a run where all sixteen
    // lookups succeed reaches the return inside.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Only the included layout's root is found here; its inner views are bound by
      // ToolbarBinding.bind.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.edtName;
      AppCompatEditText edtName = ViewFinder.findChildViewById(root, id);
      if (edtName == null) {
        break missingId;
      }
      id = R.id.edtEmailCertificate;
      AppCompatEditText edtEmailCertificate = ViewFinder.findChildViewById(root, id);
      if (edtEmailCertificate == null) {
        break missingId;
      }
      id = R.id.vlError;
      AppCompatTextView vlError = ViewFinder.findChildViewById(root, id);
      if (vlError == null) {
        break missingId;
      }
      id = R.id.gbLicense;
      LinearLayout gbLicense = ViewFinder.findChildViewById(root, id);
      if (gbLicense == null) {
        break missingId;
      }
      id = R.id.edtLicensePlate;
      AppCompatEditText edtLicensePlate = ViewFinder.findChildViewById(root, id);
      if (edtLicensePlate == null) {
        break missingId;
      }
      id = R.id.txtEditChassis;
      AppCompatTextView txtEditChassis = ViewFinder.findChildViewById(root, id);
      if (txtEditChassis == null) {
        break missingId;
      }
      id = R.id.gbChassis;
      LinearLayout gbChassis = ViewFinder.findChildViewById(root, id);
      if (gbChassis == null) {
        break missingId;
      }
      id = R.id.edtChassis;
      AppCompatEditText edtChassis = ViewFinder.findChildViewById(root, id);
      if (edtChassis == null) {
        break missingId;
      }
      id = R.id.edtEngine;
      AppCompatEditText edtEngine = ViewFinder.findChildViewById(root, id);
      if (edtEngine == null) {
        break missingId;
      }
      id = R.id.txtEditLicensePlate;
      AppCompatTextView txtEditLicensePlate = ViewFinder.findChildViewById(root, id);
      if (txtEditLicensePlate == null) {
        break missingId;
      }
      id = R.id.edtAccommodation;
      AppCompatEditText edtAccommodation = ViewFinder.findChildViewById(root, id);
      if (edtAccommodation == null) {
        break missingId;
      }
      id = R.id.edtBrand;
      AppCompatEditText edtBrand = ViewFinder.findChildViewById(root, id);
      if (edtBrand == null) {
        break missingId;
      }
      id = R.id.edtLine;
      AppCompatEditText edtLine = ViewFinder.findChildViewById(root, id);
      if (edtLine == null) {
        break missingId;
      }
      id = R.id.vlErrorMessage;
      AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
      if (vlErrorMessage == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // The order of the lookups above sets which id is reported. If both edtBrand and edtLine
      // were missing, the exception names edtBrand, because it is checked first and the break
      // skips the rest.
      return new Step1Binding((LinearLayout) root, toolbar, edtName, edtEmailCertificate, vlError, gbLicense, edtLicensePlate, txtEditChassis, gbChassis, edtChassis, edtEngine, txtEditLicensePlate, edtAccommodation, edtBrand, edtLine, vlErrorMessage, btnContinue);
    }
    // Reached only through a break. getResourceName gives the package-qualified type/entry name of
    // the last id tried, for example the entry of R.id.edtChassis when that view is absent, so the
    // message points at the layout entry to restore.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
