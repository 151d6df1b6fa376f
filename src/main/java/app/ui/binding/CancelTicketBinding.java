/*
 * Binds the sixteen views of ui_cancel_coach_ticket, one of them a nested ToolbarBinding, so
 * screen code reaches them by field. bind walks the ids in declaration order inside a labeled
 * block. It sets the id variable before each lookup and breaks out on a null result, and the code
 * after the block turns that id into the exception message. Only when every lookup succeeds does
 * the return inside the block run. Unlike a LinearLayout root, this layout's root is a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Cancelling a coach ticket (ui_cancel_coach_ticket): the ticket's passenger and value, the
 * cancellation terms with their refund list, the guide page folded under the arrow, the hotline
 * and the button.
 */
public final class CancelTicketBinding {
  /**
   * The inflated root, cast to ConstraintLayout in bind and returned as that type by getRoot.
   */
  public final ConstraintLayout rootView;
  /**
   * Built from the view with id toolbar by ToolbarBinding.bind, not by a direct lookup.
   */
  public final ToolbarBinding toolbar;
  public final NestedScrollView scrollView;
  public final CardView cardView1;
  public final AppCompatTextView txtInfoPassenger;
  public final AppCompatTextView txtInfo;
  public final AppCompatTextView txtValue;
  public final AppCompatTextView txtRefundPolicy;
  public final RecyclerView rvRefundPolicy;
  public final AppCompatTextView txtPolicy;
  public final ImageView imvGuide;
  public final ImageView ivDropDown;
  public final WebView wvInfo;
  public final AppCompatTextView msg;
  public final AppCompatTextView txtHotLine;
  public final AppCompatButton btnContinue;

  public CancelTicketBinding(ConstraintLayout rootView,
      ToolbarBinding toolbar,
      NestedScrollView scrollView,
      CardView cardView1,
      AppCompatTextView txtInfoPassenger,
      AppCompatTextView txtInfo,
      AppCompatTextView txtValue,
      AppCompatTextView txtRefundPolicy,
      RecyclerView rvRefundPolicy,
      AppCompatTextView txtPolicy,
      ImageView imvGuide,
      ImageView ivDropDown,
      WebView wvInfo,
      AppCompatTextView msg,
      AppCompatTextView txtHotLine,
      AppCompatButton btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.cardView1 = cardView1;
    this.txtInfoPassenger = txtInfoPassenger;
    this.txtInfo = txtInfo;
    this.txtValue = txtValue;
    this.txtRefundPolicy = txtRefundPolicy;
    this.rvRefundPolicy = rvRefundPolicy;
    this.txtPolicy = txtPolicy;
    this.imvGuide = imvGuide;
    this.ivDropDown = ivDropDown;
    this.wvInfo = wvInfo;
    this.msg = msg;
    this.txtHotLine = txtHotLine;
    this.btnContinue = btnContinue;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CancelTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CancelTicketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the screen root; any parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.ui_cancel_coach_ticket, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  public static CancelTicketBinding bind(View root) {
    // Reassigned before each lookup, so when a break leaves the block it holds the id that came
    // back null.
    int id;
    // All locals are scoped to this block, and the only normal way out is the return. The lines
    // after it run only after a break.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Bound as soon as the toolbar view is found, before scrollView is looked up, so anything
      // ToolbarBinding.bind throws comes ahead of later missing views.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewFinder.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.cardView1;
      CardView cardView1 = ViewFinder.findChildViewById(root, id);
      if (cardView1 == null) {
        break missingId;
      }
      id = R.id.txtInfoPassenger;
      AppCompatTextView txtInfoPassenger = ViewFinder.findChildViewById(root, id);
      if (txtInfoPassenger == null) {
        break missingId;
      }
      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewFinder.findChildViewById(root, id);
      if (txtInfo == null) {
        break missingId;
      }
      id = R.id.txtValue;
      AppCompatTextView txtValue = ViewFinder.findChildViewById(root, id);
      if (txtValue == null) {
        break missingId;
      }
      id = R.id.txtRefundPolicy;
      AppCompatTextView txtRefundPolicy = ViewFinder.findChildViewById(root, id);
      if (txtRefundPolicy == null) {
        break missingId;
      }
      id = R.id.rvRefundPolicy;
      RecyclerView rvRefundPolicy = ViewFinder.findChildViewById(root, id);
      if (rvRefundPolicy == null) {
        break missingId;
      }
      id = R.id.txtPolicy;
      AppCompatTextView txtPolicy = ViewFinder.findChildViewById(root, id);
      if (txtPolicy == null) {
        break missingId;
      }
      id = R.id.imvGuide;
      ImageView imvGuide = ViewFinder.findChildViewById(root, id);
      if (imvGuide == null) {
        break missingId;
      }
      id = R.id.ivDropDown;
      ImageView ivDropDown = ViewFinder.findChildViewById(root, id);
      if (ivDropDown == null) {
        break missingId;
      }
      id = R.id.wvInfo;
      WebView wvInfo = ViewFinder.findChildViewById(root, id);
      if (wvInfo == null) {
        break missingId;
      }
      id = R.id.msg;
      AppCompatTextView msg = ViewFinder.findChildViewById(root, id);
      if (msg == null) {
        break missingId;
      }
      id = R.id.txtHotLine;
      AppCompatTextView txtHotLine = ViewFinder.findChildViewById(root, id);
      if (txtHotLine == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      // Reached only after all sixteen lookups succeeded. The ConstraintLayout cast is the last
      // thing that can fail.
      return new CancelTicketBinding((ConstraintLayout) root, toolbar, scrollView, cardView1, txtInfoPassenger, txtInfo, txtValue, txtRefundPolicy, rvRefundPolicy, txtPolicy, imvGuide, ivDropDown, wvInfo, msg, txtHotLine, btnContinue);
    }
    // Example: if wvInfo is missing, id still equals R.id.wvInfo and the eleven lookups before it
    // succeeded, so that id's resource name is what the message carries.
    String missingId = root.getResources().getResourceName(id);
    // concat gives the same text as string concatenation here, because getResourceName has already
    // produced the name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
