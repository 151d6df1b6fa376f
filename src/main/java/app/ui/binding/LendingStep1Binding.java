/*
 * Gives callers the views of step 1 of the loan application as fields. inflate builds
 * ui_lending_step1 and passes its root to bind. bind looks up twenty IDs in a fixed order and
 * either returns an instance with every field set or throws, naming the first ID it could not
 * find. Each lookup finds a concrete widget type: mostly AppCompatEditText and AppCompatTextView,
 * plus one LinearLayout and three AppCompatSpinners. The constructor, though, keeps many of these
 * in fields typed View, so the concrete type is known only inside bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Step 1 of a loan application (ui_lending_step1): the user's identity as verified (phone, name,
 * birthday, email, the identity document with its number, place and date of issue, gender) and
 * the marriage, education and work choices. Several fields are typed View: their callers cast
 * them to the widget they hold, as for the other shared bindings.
 */
public final class LendingStep1Binding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  /**
   * bind finds this as an AppCompatEditText, as it does for imvIconTen, imvIconFive and
   * imvIconSeven; reading or setting their text needs a cast back to that type.
   */
  public final View imvIconEleven;
  public final View imvIconTen;
  public final View imvIconFive;
  public final View imvIconSeven;
  public final AppCompatTextView tvAction;
  public final AppCompatTextView tvSubtitle;
  /**
   * bind finds slider as an AppCompatTextView, and imvIconThree below too, so a cast to
   * AppCompatTextView matches the view held.
   */
  public final View slider;
  /**
   * bind finds tvTitle as an AppCompatEditText, despite the prefix; casting it to any type it does
   * not have throws a ClassCastException.
   */
  public final View tvTitle;
  public final View imvIconThree;
  /**
   * The one edit field whose declared type keeps AppCompatEditText, so it needs no cast.
   */
  public final AppCompatEditText imvIconTwo;
  /**
   * bind finds sectionThree as a LinearLayout.
   */
  public final View sectionThree;
  /**
   * bind finds imvIconEight, imvPromoOne and guideline as AppCompatEditText.
   */
  public final View imvIconEight;
  public final View imvPromoOne;
  public final View guideline;
  public final AppCompatSpinner spMarriage;
  public final AppCompatSpinner spEducation;
  public final AppCompatSpinner spWork;
  /**
   * Error text for the step.
   */
  public final AppCompatTextView vlErrorMessage;
  public final AppCompatButton btnContinue;

  /**
   * Assigns every argument without checking it; bind is the only path that proves each one is
   * non-null.
   */
  public LendingStep1Binding(LinearLayout rootView,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      View imvIconEleven,
      View imvIconTen,
      View imvIconFive,
      View imvIconSeven,
      AppCompatTextView tvAction,
      AppCompatTextView tvSubtitle,
      View slider,
      View tvTitle,
      View imvIconThree,
      AppCompatEditText imvIconTwo,
      View sectionThree,
      View imvIconEight,
      View imvPromoOne,
      View guideline,
      AppCompatSpinner spMarriage,
      AppCompatSpinner spEducation,
      AppCompatSpinner spWork,
      AppCompatTextView vlErrorMessage,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.imvIconEleven = imvIconEleven;
    this.imvIconTen = imvIconTen;
    this.imvIconFive = imvIconFive;
    this.imvIconSeven = imvIconSeven;
    this.tvAction = tvAction;
    this.tvSubtitle = tvSubtitle;
    this.slider = slider;
    this.tvTitle = tvTitle;
    this.imvIconThree = imvIconThree;
    this.imvIconTwo = imvIconTwo;
    this.sectionThree = sectionThree;
    this.imvIconEight = imvIconEight;
    this.imvPromoOne = imvPromoOne;
    this.guideline = guideline;
    this.spMarriage = spMarriage;
    this.spEducation = spEducation;
    this.spWork = spWork;
    this.vlErrorMessage = vlErrorMessage;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * If attachToParent is true, parent must not be null, because the root is added to it by hand
   * after inflating.
   */
  public static LendingStep1Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false, so a null parent is accepted here.
    View root = inflater.inflate(R.layout.ui_lending_step1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be a LinearLayout, or the cast in the return throws a ClassCastException.
   */
  public static LendingStep1Binding bind(View root) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the first view that was not
    // found. Example: if spEducation is absent, the lookups stop with id equal to
    // R.id.spEducation, and spWork, vlErrorMessage and btnContinue are never searched.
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
      id = R.id.imvIconEleven;
      // The local variable holds the widened type AppCompatEditText; the constructor then narrows
      // it to View.
      AppCompatEditText imvIconEleven = ViewFinder.findChildViewById(root, id);
      if (imvIconEleven == null) {
        break missingId;
      }
      id = R.id.imvIconTen;
      AppCompatEditText imvIconTen = ViewFinder.findChildViewById(root, id);
      if (imvIconTen == null) {
        break missingId;
      }
      id = R.id.imvIconFive;
      AppCompatEditText imvIconFive = ViewFinder.findChildViewById(root, id);
      if (imvIconFive == null) {
        break missingId;
      }
      id = R.id.imvIconSeven;
      AppCompatEditText imvIconSeven = ViewFinder.findChildViewById(root, id);
      if (imvIconSeven == null) {
        break missingId;
      }
      id = R.id.tvAction;
      AppCompatTextView tvAction = ViewFinder.findChildViewById(root, id);
      if (tvAction == null) {
        break missingId;
      }
      id = R.id.tvSubtitle;
      AppCompatTextView tvSubtitle = ViewFinder.findChildViewById(root, id);
      if (tvSubtitle == null) {
        break missingId;
      }
      id = R.id.slider;
      AppCompatTextView slider = ViewFinder.findChildViewById(root, id);
      if (slider == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      AppCompatEditText tvTitle = ViewFinder.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.imvIconThree;
      AppCompatTextView imvIconThree = ViewFinder.findChildViewById(root, id);
      if (imvIconThree == null) {
        break missingId;
      }
      id = R.id.imvIconTwo;
      AppCompatEditText imvIconTwo = ViewFinder.findChildViewById(root, id);
      if (imvIconTwo == null) {
        break missingId;
      }
      id = R.id.sectionThree;
      // Looked up as a LinearLayout, unlike the edit and text fields around it.
      LinearLayout sectionThree = ViewFinder.findChildViewById(root, id);
      if (sectionThree == null) {
        break missingId;
      }
      id = R.id.imvIconEight;
      AppCompatEditText imvIconEight = ViewFinder.findChildViewById(root, id);
      if (imvIconEight == null) {
        break missingId;
      }
      id = R.id.imvPromoOne;
      AppCompatEditText imvPromoOne = ViewFinder.findChildViewById(root, id);
      if (imvPromoOne == null) {
        break missingId;
      }
      id = R.id.guideline;
      AppCompatEditText guideline = ViewFinder.findChildViewById(root, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.spMarriage;
      AppCompatSpinner spMarriage = ViewFinder.findChildViewById(root, id);
      if (spMarriage == null) {
        break missingId;
      }
      id = R.id.spEducation;
      AppCompatSpinner spEducation = ViewFinder.findChildViewById(root, id);
      if (spEducation == null) {
        break missingId;
      }
      id = R.id.spWork;
      AppCompatSpinner spWork = ViewFinder.findChildViewById(root, id);
      if (spWork == null) {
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
      // Reached only when all twenty lookups found a view.
      return new LendingStep1Binding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, imvIconEleven, imvIconTen, imvIconFive, imvIconSeven, tvAction, tvSubtitle, slider, tvTitle, imvIconThree, imvIconTwo, sectionThree, imvIconEight, imvPromoOne, guideline, spMarriage, spEducation, spWork, vlErrorMessage, btnContinue);
    }
    // getResourceName turns the integer ID into a readable resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    // Any missing ID fails here, when bind runs, rather than as a null field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
