/*
 * Inflates the linked-money-source layout and holds its child views in one holder with final
 * fields. inflate creates the view tree without attaching it, then looks up twenty-four ids in a
 * fixed order, stopping at the first one missing. Five of those views are checked but not kept,
 * and the toolbar view is turned into a SlotBinding before it is stored. The second constructor
 * receives the results with the root layout passed twice, and the first constructor, which takes a
 * different mix of widget types, isn't called in this file.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import app.ui.binding.SlotBinding;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import views.ViewFinder;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.UnderlineNumberPassword;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Holds the form's child views, all set once by one of the two constructors.
 */
public final class LinkedMoneySourceBinding {
  public final ConstraintLayout rootView;

  public final AppCompatButton btnContinue;

  public final AppCompatTextView btnTutorial;

  public final LinearLayout cardView1;

  /**
   * Typed ViewGroup because the first constructor passes a CardView and the second a LinearLayout.
   */
  public final ViewGroup cardView2;

  public final AppCompatEditText edtCardDate;

  public final AppCompatEditText edtCardNumber;

  public final AppCompatEditText edtFullName;

  /**
   * A Guideline when built by inflate, a CardView when built by the first constructor, hence the
   * broad View type.
   */
  public final View guideline;

  public final RoundedImageView imvLogoBanks;

  public final View lineItemTop;

  public final View llBankInfo;

  public final View llBottom;

  public final View llPCIDSS;

  public final View myNumberKeyboardPin;

  public final View prbLoading;

  public final View scvInputBankInfo;

  public final SlotBinding toolbarBinding;

  public final AppCompatTextView ttCardNumber;

  public final AppCompatTextView ttValidDates;

  public final AppCompatTextView tvNameCard;

  public final View txtContinue;

  /**
   * In inflate this is the same ConstraintLayout object as rootView.
   */
  public final View contentLayout;

  public final View vlBankName;

  public final View vlPolicyFoxpay;

  /**
   * Takes widget types that differ from the second constructor's for most slots, such as CardView
   * for guideline, edit texts for lineItemTop and llBankInfo, and image views for llBottom through
   * vlPolicyFoxpay.
   */
  public LinkedMoneySourceBinding(ConstraintLayout rootView,
                                   AppCompatButton btnContinue, CardView cardView2,
                                   CardView guideline, AppCompatEditText edtCardDate, AppCompatEditText edtCardNumber,
                                   AppCompatEditText edtFullName, AppCompatEditText lineItemTop,
                                   AppCompatEditText llBankInfo, AppCompatImageView llBottom,
                                   AppCompatImageView llPCIDSS, AppCompatImageView myNumberKeyboardPin,
                                   AppCompatImageView prbLoading, AppCompatImageView scvInputBankInfo,
                                   RoundedImageView imvLogoBanks, AppCompatImageView txtContinue,
                                   AppCompatImageView contentLayout, AppCompatImageView vlBankName,
                                   AppCompatImageView vlPolicyFoxpay, LinearLayout cardView1,
                                   SlotBinding toolbarBinding,
                                   AppCompatTextView btnTutorial, AppCompatTextView ttCardNumber,
                                   AppCompatTextView ttValidDates, AppCompatTextView tvNameCard) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.cardView2 = cardView2;
    this.guideline = guideline;
    this.edtCardDate = edtCardDate;
    this.edtCardNumber = edtCardNumber;
    this.edtFullName = edtFullName;
    this.lineItemTop = lineItemTop;
    this.llBankInfo = llBankInfo;
    this.llBottom = llBottom;
    this.llPCIDSS = llPCIDSS;
    this.myNumberKeyboardPin = myNumberKeyboardPin;
    this.prbLoading = prbLoading;
    this.scvInputBankInfo = scvInputBankInfo;
    this.imvLogoBanks = imvLogoBanks;
    this.txtContinue = txtContinue;
    this.contentLayout = contentLayout;
    this.vlBankName = vlBankName;
    this.vlPolicyFoxpay = vlPolicyFoxpay;
    this.cardView1 = cardView1;
    this.toolbarBinding = toolbarBinding;
    this.btnTutorial = btnTutorial;
    this.ttCardNumber = ttCardNumber;
    this.ttValidDates = ttValidDates;
    this.tvNameCard = tvNameCard;
  }


  /**
   * Creates the layout without attaching it to parent and returns a binding built from its
   * children, or throws NullPointerException naming the first required id that is missing.
   */
  public static LinkedMoneySourceBinding inflate(LayoutInflater inflater,
                                                 ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout parameters and the caller must add the
    // returned root to a view tree itself.
    View root = inflater.inflate(R.layout.ui_linked_money_source, parent, false);
    int viewId;
    // viewId is updated before each lookup so that a break leaves it naming the failed id for the
    // message after this block.
    missingId: {
      viewId = R.id.btnContinue;
      AppCompatButton btnContinue = (AppCompatButton) ViewFinder.find(root, viewId);
      if (btnContinue == null) {
        break missingId;
      }

      viewId = R.id.btnTutorial;
      AppCompatTextView btnTutorial = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (btnTutorial == null) {
        break missingId;
      }

      viewId = R.id.cardView1;
      LinearLayout cardView1 = (LinearLayout) ViewFinder.find(root, viewId);
      if (cardView1 == null) {
        break missingId;
      }

      viewId = R.id.cardView2;
      LinearLayout cardView2 = (LinearLayout) ViewFinder.find(root, viewId);
      if (cardView2 == null) {
        break missingId;
      }

      // Required by the layout, but not kept in the binding.
      viewId = R.id.cardView3;
      LinearLayout cardView3 = (LinearLayout) ViewFinder.find(root, viewId);
      if (cardView3 == null) {
        break missingId;
      }

      // cardViewInputPIN and edtInputPIN below are also required by the lookup sequence but are
      // not passed to the constructor.
      viewId = R.id.cardViewInputPIN;
      LinearLayout cardViewInputPIN = (LinearLayout) ViewFinder.find(root, viewId);
      if (cardViewInputPIN == null) {
        break missingId;
      }

      viewId = R.id.edtCardDate;
      AppCompatEditText edtCardDate = (AppCompatEditText) ViewFinder.find(root, viewId);
      if (edtCardDate == null) {
        break missingId;
      }

      viewId = R.id.edtCardNumber;
      AppCompatEditText edtCardNumber = (AppCompatEditText) ViewFinder.find(root, viewId);
      if (edtCardNumber == null) {
        break missingId;
      }

      viewId = R.id.edtFullName;
      AppCompatEditText edtFullName = (AppCompatEditText) ViewFinder.find(root, viewId);
      if (edtFullName == null) {
        break missingId;
      }

      viewId = R.id.edtInputPIN;
      UnderlineNumberPassword edtInputPIN = (UnderlineNumberPassword) ViewFinder.find(root, viewId);
      if (edtInputPIN == null) {
        break missingId;
      }

      viewId = R.id.guideline;
      Guideline guideline = (Guideline) ViewFinder.find(root, viewId);
      if (guideline == null) {
        break missingId;
      }

      viewId = R.id.imvLogoBanks;
      RoundedImageView imvLogoBanks = (RoundedImageView) ViewFinder.find(root, viewId);
      if (imvLogoBanks == null) {
        break missingId;
      }

      // Taken as a plain View, so any widget type with this id passes.
      viewId = R.id.lineItemTop;
      View lineItemTop = ViewFinder.find(root, viewId);
      if (lineItemTop == null) {
        break missingId;
      }

      viewId = R.id.llBankInfo;
      ConstraintLayout llBankInfo = (ConstraintLayout) ViewFinder.find(root, viewId);
      if (llBankInfo == null) {
        break missingId;
      }

      viewId = R.id.llBottom;
      LinearLayout llBottom = (LinearLayout) ViewFinder.find(root, viewId);
      if (llBottom == null) {
        break missingId;
      }

      viewId = R.id.llPCIDSS;
      LinearLayout llPCIDSS = (LinearLayout) ViewFinder.find(root, viewId);
      if (llPCIDSS == null) {
        break missingId;
      }

      viewId = R.id.myNumberKeyboardPIN;
      MyNumberKeyboard myNumberKeyboardPIN = (MyNumberKeyboard) ViewFinder.find(root, viewId);
      if (myNumberKeyboardPIN == null) {
        break missingId;
      }

      viewId = R.id.prbLoading;
      ProgressBar prbLoading = (ProgressBar) ViewFinder.find(root, viewId);
      if (prbLoading == null) {
        break missingId;
      }

      viewId = R.id.scvInputBankInfo;
      NestedScrollView scvInputBankInfo = (NestedScrollView) ViewFinder.find(root, viewId);
      if (scvInputBankInfo == null) {
        break missingId;
      }

      // The toolbar is checked for null first; SlotBinding.a is only ever given a view that was
      // found.
      viewId = R.id.toolbar;
      View toolbar = ViewFinder.find(root, viewId);
      if (toolbar == null) {
        break missingId;
      }

      SlotBinding toolbarBinding = SlotBinding.a(toolbar);
      viewId = R.id.ttCardNumber;
      AppCompatTextView ttCardNumber = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (ttCardNumber == null) {
        break missingId;
      }

      viewId = R.id.ttValidDates;
      AppCompatTextView ttValidDates = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (ttValidDates == null) {
        break missingId;
      }

      viewId = R.id.tvNameCard;
      AppCompatTextView tvNameCard = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (tvNameCard == null) {
        break missingId;
      }

      // txtBank and txtPCIDSS are looked up and required, then dropped.
      viewId = R.id.txtBank;
      AppCompatTextView txtBank = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (txtBank == null) {
        break missingId;
      }

      viewId = R.id.txtContinue;
      AppCompatTextView txtContinue = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (txtContinue == null) {
        break missingId;
      }

      viewId = R.id.txtPCIDSS;
      AppCompatTextView txtPCIDSS = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (txtPCIDSS == null) {
        break missingId;
      }

      // The root is cast here, after most lookups; if it is not a ConstraintLayout,
      // ClassCastException is thrown even when vlBankName or vlPolicyFoxpay is also missing.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      viewId = R.id.vlBankName;
      AppCompatTextView vlBankName = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (vlBankName == null) {
        break missingId;
      }

      viewId = R.id.vlPolicyFoxpay;
      AppCompatTextView vlPolicyFoxpay = (AppCompatTextView) ViewFinder.find(root, viewId);
      if (vlPolicyFoxpay == null) {
        break missingId;
      }

      // The root layout is also passed as the content layout.
      return new LinkedMoneySourceBinding(rootLayout, btnContinue, btnTutorial, cardView1, cardView2,
          edtCardDate, edtCardNumber, edtFullName, guideline, imvLogoBanks, lineItemTop, llBankInfo,
          llBottom, llPCIDSS, myNumberKeyboardPIN, prbLoading, scvInputBankInfo,
           toolbarBinding, ttCardNumber, ttValidDates, tvNameCard,
          txtContinue, rootLayout, vlBankName, vlPolicyFoxpay
      );
    }
    // For example, with every view present except ttValidDates, this names ttValidDates and the
    // lookups after it never run.
    String missingId = root.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Each argument goes to the field of the same name; inflate uses this constructor, so
   * scvInputBankInfo, myNumberKeyboardPin and prbLoading get a NestedScrollView, a
   * MyNumberKeyboard and a ProgressBar.
   */
  public LinkedMoneySourceBinding(ConstraintLayout rootView, AppCompatButton btnContinue,
      AppCompatTextView btnTutorial, LinearLayout cardView1, LinearLayout cardView2,
      AppCompatEditText edtCardDate, AppCompatEditText edtCardNumber, AppCompatEditText edtFullName,
      Guideline guideline, RoundedImageView imvLogoBanks, View lineItemTop,
      ConstraintLayout llBankInfo, LinearLayout llBottom, LinearLayout llPCIDSS,
      MyNumberKeyboard myNumberKeyboardPin, ProgressBar prbLoading,
      NestedScrollView scvInputBankInfo, SlotBinding toolbarBinding, AppCompatTextView ttCardNumber,
      AppCompatTextView ttValidDates, AppCompatTextView tvNameCard, AppCompatTextView txtContinue,
      ConstraintLayout contentLayout, AppCompatTextView vlBankName,
      AppCompatTextView vlPolicyFoxpay) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnTutorial = btnTutorial;
    this.cardView1 = cardView1;
    this.cardView2 = cardView2;
    this.edtCardDate = edtCardDate;
    this.edtCardNumber = edtCardNumber;
    this.edtFullName = edtFullName;
    this.guideline = guideline;
    this.imvLogoBanks = imvLogoBanks;
    this.lineItemTop = lineItemTop;
    this.llBankInfo = llBankInfo;
    this.llBottom = llBottom;
    this.llPCIDSS = llPCIDSS;
    this.myNumberKeyboardPin = myNumberKeyboardPin;
    this.prbLoading = prbLoading;
    this.scvInputBankInfo = scvInputBankInfo;
    this.toolbarBinding = toolbarBinding;
    this.ttCardNumber = ttCardNumber;
    this.ttValidDates = ttValidDates;
    this.tvNameCard = tvNameCard;
    this.txtContinue = txtContinue;
    this.contentLayout = contentLayout;
    this.vlBankName = vlBankName;
    this.vlPolicyFoxpay = vlPolicyFoxpay;
  }
}
