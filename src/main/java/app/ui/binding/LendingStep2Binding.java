/*
 * Gives callers the views of step 2 of the loan application as fields. inflate builds
 * ui_lending_step2 and passes its root to bind. bind looks up each ID in a fixed order and either
 * returns an instance with every field set or throws for the first ID it cannot find. Two fields,
 * toolbar and vStep, are nested bindings built from included views. The current-address group has
 * a checkbox, three CustomSpinners and an edit field, and the work-address group repeats that
 * shape, with each field carrying the same name plus Work.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.common.CustomSpinner;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Step 2 of a loan application (ui_lending_step2): the current address (province, district, ward
 * and street, or the same as the permanent address) and the work address.
 */
public final class LendingStep2Binding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  public final LinearLayout rootView;
  /**
   * A nested binding for the included toolbar, built by ToolbarBinding.bind.
   */
  public final ToolbarBinding toolbar;
  /**
   * A nested binding for the included step indicator, built by LendingStepsBinding.bind from the
   * view found under R.id.vStep.
   */
  public final LendingStepsBinding vStep;
  public final AppCompatTextView txtCurrentAddress;
  public final LinearLayout llSamePermanent;
  public final AppCompatCheckBox cbSamePermanent;
  /**
   * The province, district and ward spinners of the current address; spProvinceCityWork,
   * spDistrictWork and spWardsWork below have the same types for the work address.
   */
  public final CustomSpinner spProvinceCity;
  public final CustomSpinner spDistrict;
  public final CustomSpinner spWards;
  public final AppCompatEditText edtSpecificAddress;
  public final LinearLayout llWorkAddress;
  public final AppCompatTextView txtWorkAddress;
  public final AppCompatCheckBox cbWorkAddress;
  public final CustomSpinner spProvinceCityWork;
  public final CustomSpinner spDistrictWork;
  public final CustomSpinner spWardsWork;
  public final AppCompatEditText edtSpecificAddressWork;
  public final AppCompatTextView vlErrorMessage;
  public final AppCompatButton btnContinue;

  /**
   * Stores the references as given and checks none of them; only bind guarantees that no field is
   * null.
   */
  public LendingStep2Binding(LinearLayout rootView,
      ToolbarBinding toolbar,
      LendingStepsBinding vStep,
      AppCompatTextView txtCurrentAddress,
      LinearLayout llSamePermanent,
      AppCompatCheckBox cbSamePermanent,
      CustomSpinner spProvinceCity,
      CustomSpinner spDistrict,
      CustomSpinner spWards,
      AppCompatEditText edtSpecificAddress,
      LinearLayout llWorkAddress,
      AppCompatTextView txtWorkAddress,
      AppCompatCheckBox cbWorkAddress,
      CustomSpinner spProvinceCityWork,
      CustomSpinner spDistrictWork,
      CustomSpinner spWardsWork,
      AppCompatEditText edtSpecificAddressWork,
      AppCompatTextView vlErrorMessage,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.vStep = vStep;
    this.txtCurrentAddress = txtCurrentAddress;
    this.llSamePermanent = llSamePermanent;
    this.cbSamePermanent = cbSamePermanent;
    this.spProvinceCity = spProvinceCity;
    this.spDistrict = spDistrict;
    this.spWards = spWards;
    this.edtSpecificAddress = edtSpecificAddress;
    this.llWorkAddress = llWorkAddress;
    this.txtWorkAddress = txtWorkAddress;
    this.cbWorkAddress = cbWorkAddress;
    this.spProvinceCityWork = spProvinceCityWork;
    this.spDistrictWork = spDistrictWork;
    this.spWardsWork = spWardsWork;
    this.edtSpecificAddressWork = edtSpecificAddressWork;
    this.vlErrorMessage = vlErrorMessage;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given parent layout
   * parameters.
   */
  public static LendingStep2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LendingStep2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false lets a null parent through; if attachToParent is true the root is added
    // by hand, and parent must not be null then.
    View root = inflater.inflate(R.layout.ui_lending_step2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be a LinearLayout, or the cast in the return throws a ClassCastException.
   */
  public static LendingStep2Binding bind(View root) {
    int id;
    // id is set before each lookup, so a break leaves id naming the missing view. Example: if
    // spDistrictWork is absent, id holds R.id.spDistrictWork and spWardsWork onward is never
    // searched.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar binding is built before vStep is checked, so it is thrown away if a later
      // lookup breaks.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.vStep;
      View vStepView = ViewFinder.findChildViewById(root, id);
      if (vStepView == null) {
        break missingId;
      }
      // Built only after its included view is known to exist, just as the toolbar is above.
      LendingStepsBinding vStep = LendingStepsBinding.bind(vStepView);
      id = R.id.txtCurrentAddress;
      AppCompatTextView txtCurrentAddress = ViewFinder.findChildViewById(root, id);
      if (txtCurrentAddress == null) {
        break missingId;
      }
      id = R.id.llSamePermanent;
      LinearLayout llSamePermanent = ViewFinder.findChildViewById(root, id);
      if (llSamePermanent == null) {
        break missingId;
      }
      id = R.id.cbSamePermanent;
      AppCompatCheckBox cbSamePermanent = ViewFinder.findChildViewById(root, id);
      if (cbSamePermanent == null) {
        break missingId;
      }
      id = R.id.spProvinceCity;
      CustomSpinner spProvinceCity = ViewFinder.findChildViewById(root, id);
      if (spProvinceCity == null) {
        break missingId;
      }
      id = R.id.spDistrict;
      CustomSpinner spDistrict = ViewFinder.findChildViewById(root, id);
      if (spDistrict == null) {
        break missingId;
      }
      id = R.id.spWards;
      CustomSpinner spWards = ViewFinder.findChildViewById(root, id);
      if (spWards == null) {
        break missingId;
      }
      id = R.id.edtSpecificAddress;
      AppCompatEditText edtSpecificAddress = ViewFinder.findChildViewById(root, id);
      if (edtSpecificAddress == null) {
        break missingId;
      }
      id = R.id.llWorkAddress;
      LinearLayout llWorkAddress = ViewFinder.findChildViewById(root, id);
      if (llWorkAddress == null) {
        break missingId;
      }
      id = R.id.txtWorkAddress;
      AppCompatTextView txtWorkAddress = ViewFinder.findChildViewById(root, id);
      if (txtWorkAddress == null) {
        break missingId;
      }
      id = R.id.cbWorkAddress;
      AppCompatCheckBox cbWorkAddress = ViewFinder.findChildViewById(root, id);
      if (cbWorkAddress == null) {
        break missingId;
      }
      id = R.id.spProvinceCityWork;
      CustomSpinner spProvinceCityWork = ViewFinder.findChildViewById(root, id);
      if (spProvinceCityWork == null) {
        break missingId;
      }
      id = R.id.spDistrictWork;
      CustomSpinner spDistrictWork = ViewFinder.findChildViewById(root, id);
      if (spDistrictWork == null) {
        break missingId;
      }
      id = R.id.spWardsWork;
      CustomSpinner spWardsWork = ViewFinder.findChildViewById(root, id);
      if (spWardsWork == null) {
        break missingId;
      }
      id = R.id.edtSpecificAddressWork;
      AppCompatEditText edtSpecificAddressWork = ViewFinder.findChildViewById(root, id);
      if (edtSpecificAddressWork == null) {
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
      // Reached only when all seventeen lookups found a view; the two nested bindings are passed
      // in second and third place.
      return new LendingStep2Binding((LinearLayout) root, toolbar, vStep, txtCurrentAddress, llSamePermanent, cbSamePermanent, spProvinceCity, spDistrict, spWards, edtSpecificAddress, llWorkAddress, txtWorkAddress, cbWorkAddress, spProvinceCityWork, spDistrictWork, spWardsWork, edtSpecificAddressWork, vlErrorMessage, btnContinue);
    }
    // Converts the recorded ID into its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    // A layout missing any required ID fails here, when bind runs, rather than at the first use of
    // a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
