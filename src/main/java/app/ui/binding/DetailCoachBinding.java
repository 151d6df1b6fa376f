/*
 * Collects the views of layout ui_detail_coach_ticket: a toolbar include, a copy icon, and three
 * sections, each declared as an arrow, a card and a list. inflate creates the tree and passes it
 * to bind. bind looks every view up in a fixed order and wraps the toolbar view through
 * ToolbarBinding.bind. It returns a binding only when all twelve lookups succeed, otherwise it
 * throws with the first missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A coach ticket's detail (ui_detail_coach_ticket): the passenger, the bill and the cancellation
 * terms, each in a card that its arrow folds; the ticket code can be copied.
 */
public final class DetailCoachBinding {
  /**
   * Returned by getRoot; bind casts the inflated root to LinearLayout.
   */
  public final LinearLayout rootView;
  /**
   * Nested binding for the included toolbar, built from the view found under id toolbar.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatImageView ivCopy;
  public final AppCompatImageView ivDropDown;
  public final CardView cardView1;
  public final RecyclerView rvInfoPassenger;
  public final AppCompatImageView ivDropDownBill;
  public final CardView cardView2;
  public final RecyclerView rvInfoBill;
  public final AppCompatImageView ivDropDownCancel;
  public final CardView cardView3;
  public final RecyclerView rvInfoCancel;
  public final AppCompatButton btnContinue;

  public DetailCoachBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatImageView ivCopy,
      AppCompatImageView ivDropDown,
      CardView cardView1,
      RecyclerView rvInfoPassenger,
      AppCompatImageView ivDropDownBill,
      CardView cardView2,
      RecyclerView rvInfoBill,
      AppCompatImageView ivDropDownCancel,
      CardView cardView3,
      RecyclerView rvInfoCancel,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ivCopy = ivCopy;
    this.ivDropDown = ivDropDown;
    this.cardView1 = cardView1;
    this.rvInfoPassenger = rvInfoPassenger;
    this.ivDropDownBill = ivDropDownBill;
    this.cardView2 = cardView2;
    this.rvInfoBill = rvInfoBill;
    this.ivDropDownCancel = ivDropDownCancel;
    this.cardView3 = cardView3;
    this.rvInfoCancel = rvInfoCancel;
    this.btnContinue = btnContinue;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and has no parent-derived layout params.
   */
  public static DetailCoachBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DetailCoachBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; addView attaches the root when requested, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.ui_detail_coach_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailCoachBinding bind(View root) {
    int id;
    // id is reassigned before each lookup, so breaking out leaves it naming the view that was
    // null; the code after the block turns that id into the exception message.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Only a null toolbar view leaves through the label; an exception thrown inside
      // ToolbarBinding.bind reaches the caller unchanged, before any later view is checked.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.ivCopy;
      AppCompatImageView ivCopy = ViewFinder.findChildViewById(root, id);
      if (ivCopy == null) {
        break missingId;
      }
      id = R.id.ivDropDown;
      AppCompatImageView ivDropDown = ViewFinder.findChildViewById(root, id);
      if (ivDropDown == null) {
        break missingId;
      }
      id = R.id.cardView1;
      CardView cardView1 = ViewFinder.findChildViewById(root, id);
      if (cardView1 == null) {
        break missingId;
      }
      id = R.id.rvInfoPassenger;
      RecyclerView rvInfoPassenger = ViewFinder.findChildViewById(root, id);
      if (rvInfoPassenger == null) {
        break missingId;
      }
      id = R.id.ivDropDownBill;
      AppCompatImageView ivDropDownBill = ViewFinder.findChildViewById(root, id);
      if (ivDropDownBill == null) {
        break missingId;
      }
      id = R.id.cardView2;
      CardView cardView2 = ViewFinder.findChildViewById(root, id);
      if (cardView2 == null) {
        break missingId;
      }
      id = R.id.rvInfoBill;
      RecyclerView rvInfoBill = ViewFinder.findChildViewById(root, id);
      if (rvInfoBill == null) {
        break missingId;
      }
      id = R.id.ivDropDownCancel;
      AppCompatImageView ivDropDownCancel = ViewFinder.findChildViewById(root, id);
      if (ivDropDownCancel == null) {
        break missingId;
      }
      id = R.id.cardView3;
      CardView cardView3 = ViewFinder.findChildViewById(root, id);
      if (cardView3 == null) {
        break missingId;
      }
      id = R.id.rvInfoCancel;
      RecyclerView rvInfoCancel = ViewFinder.findChildViewById(root, id);
      if (rvInfoCancel == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // Reached only after all lookups succeed; several parameters share a type, so a swapped
      // argument would compile yet bind a field to the wrong view.
      return new DetailCoachBinding((LinearLayout) root, toolbar, ivCopy, ivDropDown, cardView1, rvInfoPassenger, ivDropDownBill, cardView2, rvInfoBill, ivDropDownCancel, cardView3, rvInfoCancel, btnContinue);
    }
    // getResourceName expands the numeric id into its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
