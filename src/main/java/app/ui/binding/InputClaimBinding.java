/*
 * Gives typed access to every view of the claim layout, so screen code reaches them without
 * repeated lookups. A caller either inflates the layout through one of the inflate methods, which
 * always end in bind, or passes an already inflated root straight to bind. bind resolves each
 * required id under that root, in the order the fields are declared, and builds the object only
 * once all twenty-two are found. The fields are final and set once, so a binding belongs to one
 * inflated tree and must be rebuilt if the layout is inflated again. Nothing here sets text,
 * values or listeners.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.money.EdittextMoneyView;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Asking friends or a group for money (ui_input_claim): the receivers row, the amount with its
 * suggestions and number keyboard, the message, the fee and total lines, the error line and continue.
 */
public final class InputClaimBinding {
  /**
   * Top view of the bound tree. bind casts the view it is given to LinearLayout, so the layout's
   * root element must be one. Otherwise bind throws a ClassCastException, and only after every
   * child lookup has already succeeded.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView vlScreenName;
  public final NestedScrollView rcvInputTransfer;
  public final ConstraintLayout contentLayout;
  public final LinearLayout llInfoReceivers;
  public final RoundedImageView imvAvatarReceiver;
  public final AppCompatImageView imvFoxpay;
  public final AppCompatTextView vlReceiverName;
  public final AppCompatTextView vlReceiverNameDetail;
  public final LinearLayout llTextMoney;
  /**
   * The lookups are assigned straight to these specific types, so the language inserts a cast at
   * each assignment. A layout that puts some other class under an id fails there with a
   * ClassCastException, not with the missing-view message.
   */
  public final EdittextMoneyView edtMoney;
  public final AppCompatImageView imvChooseThemeTransfer;
  public final AppCompatEditText edtContent;
  public final View lineDotted;
  public final AppCompatTextView ttTransFee;
  public final AppCompatTextView vlFeeFreeTransfer;
  public final TextViewShowMoney vlTransFeeTransfer;
  public final TextViewShowMoney vlMoneyTotalTransfer;
  public final AppCompatTextView vlErrorMessage;
  public final RecyclerView rcvSuggestion;
  public final MyNumberKeyboard myNumberKeyboard;
  public final AppCompatButton btnContinueTransfer;

  /**
   * Stores the views exactly as given, with no null checks. Only bind guarantees that every
   * reference is present, so code that calls this directly takes on that duty.
   */
  public InputClaimBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView vlScreenName,
      NestedScrollView rcvInputTransfer,
      ConstraintLayout contentLayout,
      LinearLayout llInfoReceivers,
      RoundedImageView imvAvatarReceiver,
      AppCompatImageView imvFoxpay,
      AppCompatTextView vlReceiverName,
      AppCompatTextView vlReceiverNameDetail,
      LinearLayout llTextMoney,
      EdittextMoneyView edtMoney,
      AppCompatImageView imvChooseThemeTransfer,
      AppCompatEditText edtContent,
      View lineDotted,
      AppCompatTextView ttTransFee,
      AppCompatTextView vlFeeFreeTransfer,
      TextViewShowMoney vlTransFeeTransfer,
      TextViewShowMoney vlMoneyTotalTransfer,
      AppCompatTextView vlErrorMessage,
      RecyclerView rcvSuggestion,
      MyNumberKeyboard myNumberKeyboard,
      AppCompatButton btnContinueTransfer) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.vlScreenName = vlScreenName;
    this.rcvInputTransfer = rcvInputTransfer;
    this.contentLayout = contentLayout;
    this.llInfoReceivers = llInfoReceivers;
    this.imvAvatarReceiver = imvAvatarReceiver;
    this.imvFoxpay = imvFoxpay;
    this.vlReceiverName = vlReceiverName;
    this.vlReceiverNameDetail = vlReceiverNameDetail;
    this.llTextMoney = llTextMoney;
    this.edtMoney = edtMoney;
    this.imvChooseThemeTransfer = imvChooseThemeTransfer;
    this.edtContent = edtContent;
    this.lineDotted = lineDotted;
    this.ttTransFee = ttTransFee;
    this.vlFeeFreeTransfer = vlFeeFreeTransfer;
    this.vlTransFeeTransfer = vlTransFeeTransfer;
    this.vlMoneyTotalTransfer = vlMoneyTotalTransfer;
    this.vlErrorMessage = vlErrorMessage;
    this.rcvSuggestion = rcvSuggestion;
    this.myNumberKeyboard = myNumberKeyboard;
    this.btnContinueTransfer = btnContinueTransfer;
  }

  /**
   * Returns the same view that inflate produced or that was passed to bind. It is the one view to
   * attach or return as the screen's content.
   */
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and nothing is
   * attached. The caller must add the view somewhere itself.
   */
  public static InputClaimBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputClaimBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent, which bind needs. Passing parent still lets the inflater build layout params that
    // fit it.
    View root = inflater.inflate(R.layout.ui_input_claim, parent, false);
    // The view is added by hand afterwards. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputClaimBinding bind(View root) {
    // id always holds the id currently being looked up, so after a break it names the view that
    // failed. The labelled block lets every failed check jump to the single throw below instead of
    // repeating it.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. For example, if both vlScreenName
      // and edtMoney are missing, the exception names only vlScreenName.
      id = R.id.imvToolbarLeft;
      AppCompatImageView imvToolbarLeft = ViewFinder.findChildViewById(root, id);
      if (imvToolbarLeft == null) {
        break missingId;
      }
      id = R.id.vlScreenName;
      AppCompatTextView vlScreenName = ViewFinder.findChildViewById(root, id);
      if (vlScreenName == null) {
        break missingId;
      }
      id = R.id.rcvInputTransfer;
      NestedScrollView rcvInputTransfer = ViewFinder.findChildViewById(root, id);
      if (rcvInputTransfer == null) {
        break missingId;
      }
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewFinder.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }
      id = R.id.llInfoReceivers;
      LinearLayout llInfoReceivers = ViewFinder.findChildViewById(root, id);
      if (llInfoReceivers == null) {
        break missingId;
      }
      id = R.id.imvAvatarReceiver;
      RoundedImageView imvAvatarReceiver = ViewFinder.findChildViewById(root, id);
      if (imvAvatarReceiver == null) {
        break missingId;
      }
      id = R.id.imvFoxpay;
      AppCompatImageView imvFoxpay = ViewFinder.findChildViewById(root, id);
      if (imvFoxpay == null) {
        break missingId;
      }
      id = R.id.vlReceiverName;
      AppCompatTextView vlReceiverName = ViewFinder.findChildViewById(root, id);
      if (vlReceiverName == null) {
        break missingId;
      }
      id = R.id.vlReceiverNameDetail;
      AppCompatTextView vlReceiverNameDetail = ViewFinder.findChildViewById(root, id);
      if (vlReceiverNameDetail == null) {
        break missingId;
      }
      id = R.id.llTextMoney;
      LinearLayout llTextMoney = ViewFinder.findChildViewById(root, id);
      if (llTextMoney == null) {
        break missingId;
      }
      id = R.id.edtMoney;
      EdittextMoneyView edtMoney = ViewFinder.findChildViewById(root, id);
      if (edtMoney == null) {
        break missingId;
      }
      id = R.id.imvChooseThemeTransfer;
      AppCompatImageView imvChooseThemeTransfer = ViewFinder.findChildViewById(root, id);
      if (imvChooseThemeTransfer == null) {
        break missingId;
      }
      id = R.id.edtContent;
      AppCompatEditText edtContent = ViewFinder.findChildViewById(root, id);
      if (edtContent == null) {
        break missingId;
      }
      id = R.id.lineDotted;
      View lineDotted = ViewFinder.findChildViewById(root, id);
      if (lineDotted == null) {
        break missingId;
      }
      id = R.id.ttTransFee;
      AppCompatTextView ttTransFee = ViewFinder.findChildViewById(root, id);
      if (ttTransFee == null) {
        break missingId;
      }
      id = R.id.vlFeeFreeTransfer;
      AppCompatTextView vlFeeFreeTransfer = ViewFinder.findChildViewById(root, id);
      if (vlFeeFreeTransfer == null) {
        break missingId;
      }
      id = R.id.vlTransFeeTransfer;
      TextViewShowMoney vlTransFeeTransfer = ViewFinder.findChildViewById(root, id);
      if (vlTransFeeTransfer == null) {
        break missingId;
      }
      id = R.id.vlMoneyTotalTransfer;
      TextViewShowMoney vlMoneyTotalTransfer = ViewFinder.findChildViewById(root, id);
      if (vlMoneyTotalTransfer == null) {
        break missingId;
      }
      id = R.id.vlErrorMessage;
      AppCompatTextView vlErrorMessage = ViewFinder.findChildViewById(root, id);
      if (vlErrorMessage == null) {
        break missingId;
      }
      id = R.id.rcvSuggestion;
      RecyclerView rcvSuggestion = ViewFinder.findChildViewById(root, id);
      if (rcvSuggestion == null) {
        break missingId;
      }
      id = R.id.myNumberKeyboard;
      MyNumberKeyboard myNumberKeyboard = ViewFinder.findChildViewById(root, id);
      if (myNumberKeyboard == null) {
        break missingId;
      }
      id = R.id.btnContinueTransfer;
      AppCompatButton btnContinueTransfer = ViewFinder.findChildViewById(root, id);
      if (btnContinueTransfer == null) {
        break missingId;
      }
      // Reached only when every lookup returned non-null. The cast of root happens last, so a
      // wrong root type shows up only after all the children were found.
      return new InputClaimBinding((LinearLayout) root, imvToolbarLeft, vlScreenName, rcvInputTransfer, contentLayout, llInfoReceivers, imvAvatarReceiver, imvFoxpay, vlReceiverName, vlReceiverNameDetail, llTextMoney, edtMoney, imvChooseThemeTransfer, edtContent, lineDotted, ttTransFee, vlFeeFreeTransfer, vlTransFeeTransfer, vlMoneyTotalTransfer, vlErrorMessage, rcvSuggestion, myNumberKeyboard, btnContinueTransfer);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. This
    // line runs only after a break, when id still holds the lookup that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
