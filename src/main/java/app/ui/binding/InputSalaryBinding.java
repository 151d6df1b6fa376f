/*
 * Gives typed access to the views of the salary advance amount layout, including an amount block
 * bound by SalaryMoneyInputBinding. The inflate methods end in bind. bind checks the ids in field
 * order inside a labelled block and constructs the object only when every lookup succeeds. The
 * money display views are only located here; this class sets no values on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Salary advance amount (ui_input_salary): the amount field with its money suggestions and number
 * keyboard, the requested, fee, promotion and received amounts, the agreement box and continue.
 */
public final class InputSalaryBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  /**
   * iconView is found under the ctrSalaryInput id, so its field name does not match its id.
   */
  public final ConstraintLayout iconView;
  public final CardView cardView2;
  /**
   * A nested binding, not a view. It comes from SalaryMoneyInputBinding.bind on the view found
   * under the inputMoney id.
   */
  public final SalaryMoneyInputBinding inputMoney;
  public final AppCompatTextView tvBudget;
  public final TextViewShowMoney tmMoneyRequest;
  public final AppCompatTextView tvServiceCharge;
  public final TextViewShowMoney tmServiceCharge;
  public final TextViewShowMoney tmPromotion;
  public final TextViewShowMoney tmMoneyReceive;
  public final AppCompatCheckBox cbAgree;
  public final RecyclerView rcvSuggestion;
  public final MyNumberKeyboard myNumberKeyboard;
  public final AppCompatButton btContinue;

  /**
   * Public and unchecked. Views reach it non-null only through bind.
   */
  public InputSalaryBinding(LinearLayout root,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      ConstraintLayout iconView,
      CardView cardView2,
      SalaryMoneyInputBinding inputMoney,
      AppCompatTextView tvBudget,
      TextViewShowMoney tmMoneyRequest,
      AppCompatTextView tvServiceCharge,
      TextViewShowMoney tmServiceCharge,
      TextViewShowMoney tmPromotion,
      TextViewShowMoney tmMoneyReceive,
      AppCompatCheckBox cbAgree,
      RecyclerView rcvSuggestion,
      MyNumberKeyboard myNumberKeyboard,
      AppCompatButton btContinue) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.iconView = iconView;
    this.cardView2 = cardView2;
    this.inputMoney = inputMoney;
    this.tvBudget = tvBudget;
    this.tmMoneyRequest = tmMoneyRequest;
    this.tvServiceCharge = tvServiceCharge;
    this.tmServiceCharge = tmServiceCharge;
    this.tmPromotion = tmPromotion;
    this.tmMoneyReceive = tmMoneyReceive;
    this.cbAgree = cbAgree;
    this.rcvSuggestion = rcvSuggestion;
    this.myNumberKeyboard = myNumberKeyboard;
    this.btContinue = btContinue;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static InputSalaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static InputSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so bind gets the layout root. The view is added by hand only
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.ui_input_salary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static InputSalaryBinding bind(View root) {
    // id is set before each lookup and is not changed after a break. The throw below therefore
    // names the first view that was not found.
    int id;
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
      id = R.id.ctrSalaryInput;
      ConstraintLayout iconView = ViewFinder.findChildViewById(root, id);
      if (iconView == null) {
        break missingId;
      }
      id = R.id.cardView2;
      CardView cardView2 = ViewFinder.findChildViewById(root, id);
      if (cardView2 == null) {
        break missingId;
      }
      id = R.id.inputMoney;
      View inputMoneyView = ViewFinder.findChildViewById(root, id);
      if (inputMoneyView == null) {
        break missingId;
      }
      // Binding the amount block here checks its inner ids before tvBudget. A failure inside it
      // throws from SalaryMoneyInputBinding.bind, and the later lookups never run.
      SalaryMoneyInputBinding inputMoney = SalaryMoneyInputBinding.bind(inputMoneyView);
      id = R.id.tvBudget;
      AppCompatTextView tvBudget = ViewFinder.findChildViewById(root, id);
      if (tvBudget == null) {
        break missingId;
      }
      id = R.id.tmMoneyRequest;
      TextViewShowMoney tmMoneyRequest = ViewFinder.findChildViewById(root, id);
      if (tmMoneyRequest == null) {
        break missingId;
      }
      id = R.id.tvServiceCharge;
      AppCompatTextView tvServiceCharge = ViewFinder.findChildViewById(root, id);
      if (tvServiceCharge == null) {
        break missingId;
      }
      id = R.id.tmServiceCharge;
      TextViewShowMoney tmServiceCharge = ViewFinder.findChildViewById(root, id);
      if (tmServiceCharge == null) {
        break missingId;
      }
      id = R.id.tmPromotion;
      TextViewShowMoney tmPromotion = ViewFinder.findChildViewById(root, id);
      if (tmPromotion == null) {
        break missingId;
      }
      id = R.id.tmMoneyReceive;
      TextViewShowMoney tmMoneyReceive = ViewFinder.findChildViewById(root, id);
      if (tmMoneyReceive == null) {
        break missingId;
      }
      id = R.id.cbAgree;
      AppCompatCheckBox cbAgree = ViewFinder.findChildViewById(root, id);
      if (cbAgree == null) {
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
      id = R.id.btContinue;
      AppCompatButton btContinue = ViewFinder.findChildViewById(root, id);
      if (btContinue == null) {
        break missingId;
      }
      // Reached only when all fifteen lookups succeed. The root is then cast to LinearLayout.
      return new InputSalaryBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, iconView, cardView2, inputMoney, tvBudget, tmMoneyRequest, tvServiceCharge, tmServiceCharge, tmPromotion, tmMoneyReceive, cbAgree, rcvSuggestion, myNumberKeyboard, btContinue);
    }
    // Runs only after a break. For example, a missing cbAgree leaves id at R.id.cbAgree, and its
    // resource name is put in the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
