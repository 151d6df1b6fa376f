/*
 * Gives typed access to the nine views of ui_bill_pvi, from the toolbar icon and title through the
 * two lists, total, check box and text down to the send button. inflate creates the layout and
 * hands it to bind. bind checks every id in a fixed order inside one labeled block, and the first
 * id that yields null ends the block and becomes the id named in the exception.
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
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.common.view.TextViewShowMoney;

import views.ViewFinder;

/**
 * Motorbike insurance confirmation (ui_bill_pvi): the vehicle and owner rows of the policy, the
 * total, the confirmation box with the insurance rules, and the send button.
 */
public final class BillPviBinding {
  /**
   * The layout's top view, cast in bind. A root that is not a LinearLayout fails with a
   * ClassCastException even when every child is present.
   */
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final RecyclerView rvInfoMoto;
  public final RecyclerView rvInfoUser;
  public final TextViewShowMoney smMoneyTotal;
  public final AppCompatCheckBox cbConfirmInfoPvi;
  public final AppCompatTextView txtBenefits;
  public final AppCompatButton btnSend;

  public BillPviBinding(LinearLayout root, AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle, RecyclerView rvInfoMoto, RecyclerView rvInfoUser,
      TextViewShowMoney smMoneyTotal, AppCompatCheckBox cbConfirmInfoPvi,
      AppCompatTextView txtBenefits, AppCompatButton btnSend) {
    this.root = root;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.rvInfoMoto = rvInfoMoto;
    this.rvInfoUser = rvInfoUser;
    this.smMoneyTotal = smMoneyTotal;
    this.cbConfirmInfoPvi = cbConfirmInfoPvi;
    this.txtBenefits = txtBenefits;
    this.btnSend = btnSend;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static BillPviBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BillPviBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the layout itself; parent, if any,
    // only shapes its layout params.
    View root = inflater.inflate(R.layout.ui_bill_pvi, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, so calling inflate(inflater, null, true) throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static BillPviBinding bind(View root) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    // Every local lives only inside this block, and its one normal exit is the return below. Code
    // after the block therefore runs only after a break.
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
      id = R.id.rvInfoMoto;
      RecyclerView rvInfoMoto = ViewFinder.findChildViewById(root, id);
      if (rvInfoMoto == null) {
        break missingId;
      }
      id = R.id.rvInfoUser;
      RecyclerView rvInfoUser = ViewFinder.findChildViewById(root, id);
      if (rvInfoUser == null) {
        break missingId;
      }
      id = R.id.smMoneyTotal;
      TextViewShowMoney smMoneyTotal = ViewFinder.findChildViewById(root, id);
      if (smMoneyTotal == null) {
        break missingId;
      }
      id = R.id.cbConfirmInfoPvi;
      AppCompatCheckBox cbConfirmInfoPvi = ViewFinder.findChildViewById(root, id);
      if (cbConfirmInfoPvi == null) {
        break missingId;
      }
      id = R.id.txtBenefits;
      AppCompatTextView txtBenefits = ViewFinder.findChildViewById(root, id);
      if (txtBenefits == null) {
        break missingId;
      }
      id = R.id.btnSend;
      AppCompatButton btnSend = ViewFinder.findChildViewById(root, id);
      if (btnSend == null) {
        break missingId;
      }
      // Reached only when all eight lookups succeeded.
      return new BillPviBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, rvInfoMoto,
          rvInfoUser, smMoneyTotal, cbConfirmInfoPvi, txtBenefits, btnSend);
    }
    // Example: if txtBenefits is missing, id was last set to R.id.txtBenefits, so that resource
    // name goes into the message, and the six views checked before it were all found.
    String missingId = root.getResources().getResourceName(id);
    // concat gives the same text as string concatenation, since missingId comes from
    // getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
