/*
 * Binds the twenty-three views of ui_pvi_moto, the first motorbike insurance step, under a
 * LinearLayout root. Many fields are named differently from the ids they hold, so the mapping in
 * bind is the reference for which view each field is. inflate creates the layout and passes it to
 * bind. bind looks each id up in a fixed order inside a labelled block. The first id that gives
 * null stops the lookups and is named in a NullPointerException; otherwise bind returns a binding
 * with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Motorbike insurance, first step (ui_pvi_moto): the products to pick, owner, engine, plate or
 * chassis (two groups, one shown at a time), the email for the certificate, the insurance period,
 * the error lines and the continue button.
 */
public final class PviMoToBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  /**
   * Holds rcvRadioGroup, the list of products to pick from.
   */
  public final RecyclerView recyclerList;
  /**
   * From here down, field names often differ from their ids: zipInput holds edtName, nameInput
   * holds edtEngine, and cityInput holds edtAccommodation.
   */
  public final AppCompatEditText zipInput;
  public final AppCompatEditText nameInput;
  /**
   * groupPrimary holds gbLicense and groupSecondary holds gbChassis. phoneInput holds
   * edtLicensePlate and addressInput holds edtChassis; iconSeven holds txtEditLicensePlate and
   * iconSix holds txtEditChassis.
   */
  public final LinearLayout groupPrimary;
  public final AppCompatEditText cityInput;
  public final AppCompatTextView iconSix;
  public final LinearLayout groupSecondary;
  public final AppCompatEditText phoneInput;
  public final AppCompatEditText addressInput;
  public final AppCompatTextView iconSeven;
  /**
   * Holds edtEmailCertificate.
   */
  public final AppCompatEditText emailInput;
  /**
   * statusText holds btnSelectTime, labelTwo holds ttAboutTime and sectionA holds btnEndTime; all
   * three are typed as text views.
   */
  public final AppCompatTextView statusText;
  public final AppCompatTextView labelTwo;
  public final AppCompatTextView sectionA;
  /**
   * Holds the view with id bb, typed only as View.
   */
  public final View headerDivider;
  /**
   * Holds txtMoney as the custom TextViewShowMoney, so the layout must declare that class at this
   * id.
   */
  public final TextViewShowMoney amountView;
  /**
   * extraRowA holds txtTimePvi and listLayout holds llDetailBenefits.
   */
  public final AppCompatTextView extraRowA;
  public final LinearLayout listLayout;
  /**
   * extraRowC holds vlError and extraRowD holds vlErrorMessage, the two error lines.
   */
  public final AppCompatTextView extraRowC;
  public final AppCompatTextView extraRowD;
  public final AppCompatButton submitButton;

  /**
   * Assigns fields in parameter order with no null checks. This order must match the argument
   * order in bind, because many neighbouring parameters share a type and a swap would still
   * compile while binding the wrong view.
   */
  public PviMoToBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      RecyclerView recyclerList,
      AppCompatEditText zipInput,
      AppCompatEditText nameInput,
      LinearLayout groupPrimary,
      AppCompatEditText cityInput,
      AppCompatTextView iconSix,
      LinearLayout groupSecondary,
      AppCompatEditText phoneInput,
      AppCompatEditText addressInput,
      AppCompatTextView iconSeven,
      AppCompatEditText emailInput,
      AppCompatTextView statusText,
      AppCompatTextView labelTwo,
      AppCompatTextView sectionA,
      View headerDivider,
      TextViewShowMoney amountView,
      AppCompatTextView extraRowA,
      LinearLayout listLayout,
      AppCompatTextView extraRowC,
      AppCompatTextView extraRowD,
      AppCompatButton submitButton) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.recyclerList = recyclerList;
    this.zipInput = zipInput;
    this.nameInput = nameInput;
    this.groupPrimary = groupPrimary;
    this.cityInput = cityInput;
    this.iconSix = iconSix;
    this.groupSecondary = groupSecondary;
    this.phoneInput = phoneInput;
    this.addressInput = addressInput;
    this.iconSeven = iconSeven;
    this.emailInput = emailInput;
    this.statusText = statusText;
    this.labelTwo = labelTwo;
    this.sectionA = sectionA;
    this.headerDivider = headerDivider;
    this.amountView = amountView;
    this.extraRowA = extraRowA;
    this.listLayout = listLayout;
    this.extraRowC = extraRowC;
    this.extraRowD = extraRowD;
    this.submitButton = submitButton;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static PviMoToBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PviMoToBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching. If
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.ui_pvi_moto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PviMoToBinding bind(View root) {
    // Set before each lookup, so after a break it still holds the id that gave null.
    int id;
    // A break skips the remaining lookups and the return. For example, if edtEngine is absent, id
    // was set to R.id.edtEngine just before its lookup, and the message below names edtEngine even
    // when later views are absent too.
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
      id = R.id.rcvRadioGroup;
      RecyclerView recyclerList = ViewFinder.findChildViewById(root, id);
      if (recyclerList == null) {
        break missingId;
      }
      id = R.id.edtName;
      AppCompatEditText zipInput = ViewFinder.findChildViewById(root, id);
      if (zipInput == null) {
        break missingId;
      }
      id = R.id.edtEngine;
      AppCompatEditText nameInput = ViewFinder.findChildViewById(root, id);
      if (nameInput == null) {
        break missingId;
      }
      id = R.id.gbLicense;
      LinearLayout groupPrimary = ViewFinder.findChildViewById(root, id);
      if (groupPrimary == null) {
        break missingId;
      }
      id = R.id.edtAccommodation;
      AppCompatEditText cityInput = ViewFinder.findChildViewById(root, id);
      if (cityInput == null) {
        break missingId;
      }
      id = R.id.txtEditChassis;
      AppCompatTextView iconSix = ViewFinder.findChildViewById(root, id);
      if (iconSix == null) {
        break missingId;
      }
      id = R.id.gbChassis;
      LinearLayout groupSecondary = ViewFinder.findChildViewById(root, id);
      if (groupSecondary == null) {
        break missingId;
      }
      id = R.id.edtLicensePlate;
      AppCompatEditText phoneInput = ViewFinder.findChildViewById(root, id);
      if (phoneInput == null) {
        break missingId;
      }
      id = R.id.edtChassis;
      AppCompatEditText addressInput = ViewFinder.findChildViewById(root, id);
      if (addressInput == null) {
        break missingId;
      }
      id = R.id.txtEditLicensePlate;
      AppCompatTextView iconSeven = ViewFinder.findChildViewById(root, id);
      if (iconSeven == null) {
        break missingId;
      }
      id = R.id.edtEmailCertificate;
      AppCompatEditText emailInput = ViewFinder.findChildViewById(root, id);
      if (emailInput == null) {
        break missingId;
      }
      id = R.id.btnSelectTime;
      AppCompatTextView statusText = ViewFinder.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.ttAboutTime;
      AppCompatTextView labelTwo = ViewFinder.findChildViewById(root, id);
      if (labelTwo == null) {
        break missingId;
      }
      id = R.id.btnEndTime;
      AppCompatTextView sectionA = ViewFinder.findChildViewById(root, id);
      if (sectionA == null) {
        break missingId;
      }
      id = R.id.bb;
      View headerDivider = ViewFinder.findChildViewById(root, id);
      if (headerDivider == null) {
        break missingId;
      }
      id = R.id.txtMoney;
      TextViewShowMoney amountView = ViewFinder.findChildViewById(root, id);
      if (amountView == null) {
        break missingId;
      }
      id = R.id.txtTimePvi;
      AppCompatTextView extraRowA = ViewFinder.findChildViewById(root, id);
      if (extraRowA == null) {
        break missingId;
      }
      id = R.id.llDetailBenefits;
      LinearLayout listLayout = ViewFinder.findChildViewById(root, id);
      if (listLayout == null) {
        break missingId;
      }
      id = R.id.vlError;
      AppCompatTextView extraRowC = ViewFinder.findChildViewById(root, id);
      if (extraRowC == null) {
        break missingId;
      }
      id = R.id.vlErrorMessage;
      AppCompatTextView extraRowD = ViewFinder.findChildViewById(root, id);
      if (extraRowD == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton submitButton = ViewFinder.findChildViewById(root, id);
      if (submitButton == null) {
        break missingId;
      }
      // The cast needs a LinearLayout root. The arguments follow the constructor's parameter order
      // exactly.
      return new PviMoToBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, recyclerList, zipInput, nameInput, groupPrimary, cityInput, iconSix, groupSecondary, phoneInput, addressInput, iconSeven, emailInput, statusText, labelTwo, sectionA, headerDivider, amountView, extraRowA, listLayout, extraRowC, extraRowD, submitButton);
    }
    // Reached only by a break, with id still holding the failed lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
