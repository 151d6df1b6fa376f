/*
 * Inflates fragment_dashboard_soft_otp and binds a nested toolbar binding plus seven views: two
 * radio buttons, two texts, a progress bar and two more texts. bind resolves the toolbar first and
 * wraps its root in ToolbarBinding. It then looks up the remaining ids in a fixed order and throws
 * at the first one that is absent. The binding holds references only: checking a radio button,
 * showing a code and moving pbTime all happen in the code that uses it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The soft token's code (fragment_dashboard_soft_otp): the kind of code (basic or advanced), the
 * current code with the time it has left, and the link to confirm a new transaction.
 */
public final class FragmentDashboardSoftOtpBinding {
  public final LinearLayout rootView;
  /**
   * A nested binding. The toolbar's own views are reached through it, not through fields here.
   */
  public final ToolbarBinding toolbar;
  /**
   * rbOtpBasic and rbOtpAdvanced are bound separately. Nothing in this class links them, so any
   * rule that only one can be checked comes from outside it.
   */
  public final AppCompatRadioButton rbOtpBasic;
  public final AppCompatRadioButton rbOtpAdvanced;
  public final AppCompatTextView tvOtpType;
  public final AppCompatTextView tvOtp;
  /**
   * Only the bar itself is bound. Its max and progress are not set by this class.
   */
  public final ProgressBar pbTime;
  public final AppCompatTextView tvTimeLeft;
  public final AppCompatTextView tvTransactionNew;

  public FragmentDashboardSoftOtpBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatRadioButton rbOtpBasic,
      AppCompatRadioButton rbOtpAdvanced,
      AppCompatTextView tvOtpType,
      AppCompatTextView tvOtp,
      ProgressBar pbTime,
      AppCompatTextView tvTimeLeft,
      AppCompatTextView tvTransactionNew) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.rbOtpBasic = rbOtpBasic;
    this.rbOtpAdvanced = rbOtpAdvanced;
    this.tvOtpType = tvOtpType;
    this.tvOtp = tvOtp;
    this.pbTime = pbTime;
    this.tvTimeLeft = tvTimeLeft;
    this.tvTransactionNew = tvTransactionNew;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentDashboardSoftOtpBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDashboardSoftOtpBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when a parent is given; the parent only supplies layout params.
    // Attaching happens in the next step, and only when asked.
    View root = inflater.inflate(R.layout.fragment_dashboard_soft_otp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDashboardSoftOtpBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapped before the next lookup. If rbOtpBasic is then missing, id already holds
      // R.id.rbOtpBasic and the message names it.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.rbOtpBasic;
      AppCompatRadioButton rbOtpBasic = ViewFinder.findChildViewById(root, id);
      if (rbOtpBasic == null) {
        break missingId;
      }
      id = R.id.rbOtpAdvanced;
      AppCompatRadioButton rbOtpAdvanced = ViewFinder.findChildViewById(root, id);
      if (rbOtpAdvanced == null) {
        break missingId;
      }
      id = R.id.tvOtpType;
      AppCompatTextView tvOtpType = ViewFinder.findChildViewById(root, id);
      if (tvOtpType == null) {
        break missingId;
      }
      id = R.id.tvOtp;
      AppCompatTextView tvOtp = ViewFinder.findChildViewById(root, id);
      if (tvOtp == null) {
        break missingId;
      }
      id = R.id.pbTime;
      ProgressBar pbTime = ViewFinder.findChildViewById(root, id);
      if (pbTime == null) {
        break missingId;
      }
      id = R.id.tvTimeLeft;
      AppCompatTextView tvTimeLeft = ViewFinder.findChildViewById(root, id);
      if (tvTimeLeft == null) {
        break missingId;
      }
      id = R.id.tvTransactionNew;
      AppCompatTextView tvTransactionNew = ViewFinder.findChildViewById(root, id);
      if (tvTransactionNew == null) {
        break missingId;
      }
      // All eight lookups returned a view. The cast to LinearLayout is the last step that can
      // still throw.
      return new FragmentDashboardSoftOtpBinding((LinearLayout) root, toolbar, rbOtpBasic, rbOtpAdvanced, tvOtpType, tvOtp, pbTime, tvTimeLeft, tvTransactionNew);
    }
    // The local shares the label's name, which Java allows because labels have their own
    // namespace.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
