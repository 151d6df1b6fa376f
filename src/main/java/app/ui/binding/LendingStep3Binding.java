/*
 * Holds direct references to the third loan form step's views, so callers reach each one by field
 * instead of looking it up again. Unlike the other holders here it has no inflate or bind. A
 * caller passes every view to the constructor, then reads the public final fields, and getRoot
 * gives back the root it passed in.
 */
package app.ui.binding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Step 3 of a loan application (ui_lending_step3): the two reference people, how the user heard of
 * the loan, income, purpose, company and job, where the card goes, and the agreement. LendingStep3
 * finds the views itself and builds this holder from them.
 */
public final class LendingStep3Binding {
  /**
   * Top of the step's view tree; getRoot returns this same object.
   */
  public final ConstraintLayout rootView;
  public final AppCompatButton btnContinue;
  public final CardView cardView3;
  public final CardView cardView4;
  /**
   * A spinner even though its name starts with edt, as are edtJobPosition, edtPurpose,
   * edtReceiveAddress, edtRelationship, edtRelationship2 and edtUSA; read a selection from these,
   * not text.
   */
  public final AppCompatSpinner edtChannel;
  public final AppCompatEditText edtCompany;
  public final AppCompatEditText edtIncome;
  public final AppCompatEditText edtIncomeVPB;
  public final AppCompatSpinner edtJobPosition;
  public final AppCompatEditText edtName;
  /**
   * Second-set counterpart of edtName; edtPhone2 and edtRelationship2 match edtPhone and
   * edtRelationship the same way.
   */
  public final AppCompatEditText edtName2;
  public final AppCompatEditText edtPhone;
  public final AppCompatEditText edtPhone2;
  public final AppCompatSpinner edtPurpose;
  public final AppCompatEditText edtQuestionStudent;
  public final AppCompatSpinner edtReceiveAddress;
  public final AppCompatEditText edtReferral;
  public final AppCompatSpinner edtRelationship;
  public final AppCompatSpinner edtRelationship2;
  public final AppCompatSpinner edtUSA;
  public final AppCompatImageView imvCompany;
  /**
   * llIncom and llIncomVPB are LinearLayout containers, so a caller can change the visibility of
   * either one as a single unit.
   */
  public final LinearLayout llIncom;
  public final LinearLayout llIncomVPB;
  /**
   * toolbar and vStep are nested bindings, not views; their own fields give access to the views
   * inside them.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatTextView txtConfirmLending;
  public final LendingStepsBinding vStep;
  /**
   * Text view for this step's error message.
   */
  public final AppCompatTextView vlErrorMessage;

  /**
   * Stores each argument as given, with no null or type checks; a null passed here stays null and
   * only fails when a caller uses that field.
   */
  public LendingStep3Binding(ConstraintLayout rootView,
      AppCompatButton btnContinue,
      CardView cardView3,
      CardView cardView4,
      AppCompatSpinner edtChannel,
      AppCompatEditText edtCompany,
      AppCompatEditText edtIncome,
      AppCompatEditText edtIncomeVPB,
      AppCompatSpinner edtJobPosition,
      AppCompatEditText edtName,
      AppCompatEditText edtName2,
      AppCompatEditText edtPhone,
      AppCompatEditText edtPhone2,
      AppCompatSpinner edtPurpose,
      AppCompatEditText edtQuestionStudent,
      AppCompatSpinner edtReceiveAddress,
      AppCompatEditText edtReferral,
      AppCompatSpinner edtRelationship,
      AppCompatSpinner edtRelationship2,
      AppCompatSpinner edtUSA,
      AppCompatImageView imvCompany,
      LinearLayout llIncom,
      LinearLayout llIncomVPB,
      ToolbarBinding toolbar,
      AppCompatTextView txtConfirmLending,
      LendingStepsBinding vStep,
      AppCompatTextView vlErrorMessage) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardView3 = cardView3;
    this.cardView4 = cardView4;
    this.edtChannel = edtChannel;
    this.edtCompany = edtCompany;
    this.edtIncome = edtIncome;
    this.edtIncomeVPB = edtIncomeVPB;
    this.edtJobPosition = edtJobPosition;
    this.edtName = edtName;
    this.edtName2 = edtName2;
    this.edtPhone = edtPhone;
    this.edtPhone2 = edtPhone2;
    this.edtPurpose = edtPurpose;
    this.edtQuestionStudent = edtQuestionStudent;
    this.edtReceiveAddress = edtReceiveAddress;
    this.edtReferral = edtReferral;
    this.edtRelationship = edtRelationship;
    this.edtRelationship2 = edtRelationship2;
    this.edtUSA = edtUSA;
    this.imvCompany = imvCompany;
    this.llIncom = llIncom;
    this.llIncomVPB = llIncomVPB;
    this.toolbar = toolbar;
    this.txtConfirmLending = txtConfirmLending;
    this.vStep = vStep;
    this.vlErrorMessage = vlErrorMessage;
  }

  /**
   * Returns the same rootView the constructor received, typed as ConstraintLayout so no cast is
   * needed.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
