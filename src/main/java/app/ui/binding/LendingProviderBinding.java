/*
 * Gives callers the seven child views of a lending provider's screen as fields. inflate builds
 * ui_lending_provider and passes its root to bind. bind looks up each ID in order and either
 * returns an instance with every field set or throws for the first ID it cannot find. The two
 * buttons, btnContinue and btnManageLending, are both AppCompatButton, so callers tell them apart
 * only by field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A lending provider's screen (ui_lending_provider): its logo, name and rate note, with the
 * buttons to apply for a loan and to see the loans made with it.
 */
public final class LendingProviderBinding {
  /**
   * The root passed to bind, cast to LinearLayout and returned by getRoot.
   */
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final AppCompatImageView imvProviderLogo;
  public final AppCompatTextView tvProviderName;
  public final AppCompatTextView tvInterestNote;
  public final AppCompatButton btnContinue;
  public final AppCompatButton btnManageLending;

  /**
   * Stores the references with no checks; only bind guarantees that none is null.
   */
  public LendingProviderBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle, AppCompatImageView imvProviderLogo,
      AppCompatTextView tvProviderName, AppCompatTextView tvInterestNote,
      AppCompatButton btnContinue, AppCompatButton btnManageLending) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.imvProviderLogo = imvProviderLogo;
    this.tvProviderName = tvProviderName;
    this.tvInterestNote = tvInterestNote;
    this.btnContinue = btnContinue;
    this.btnManageLending = btnManageLending;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload here, so callers pass a parent, or null together with false.
   */
  public static LendingProviderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so that a null parent is accepted; any attach happens below by hand.
    View root = inflater.inflate(R.layout.ui_lending_provider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be a LinearLayout, or the cast in the return throws a ClassCastException.
   */
  public static LendingProviderBinding bind(View root) {
    int id;
    // Each lookup first records its ID in id, so a break carries the ID of the first view that was
    // not found. Example: if tvInterestNote is missing, the first four lookups succeed, id holds
    // R.id.tvInterestNote, and neither button is searched.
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
      id = R.id.imvProviderLogo;
      AppCompatImageView imvProviderLogo = ViewFinder.findChildViewById(root, id);
      if (imvProviderLogo == null) {
        break missingId;
      }
      id = R.id.tvProviderName;
      AppCompatTextView tvProviderName = ViewFinder.findChildViewById(root, id);
      if (tvProviderName == null) {
        break missingId;
      }
      id = R.id.tvInterestNote;
      AppCompatTextView tvInterestNote = ViewFinder.findChildViewById(root, id);
      if (tvInterestNote == null) {
        break missingId;
      }
      id = R.id.btnContinue;
      AppCompatButton btnContinue = ViewFinder.findChildViewById(root, id);
      if (btnContinue == null) {
        break missingId;
      }
      id = R.id.btnManageLending;
      AppCompatButton btnManageLending = ViewFinder.findChildViewById(root, id);
      if (btnManageLending == null) {
        break missingId;
      }
      // Reached only when all seven lookups found a view.
      return new LendingProviderBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle,
          imvProviderLogo, tvProviderName, tvInterestNote, btnContinue, btnManageLending);
    }
    // Turns the ID into its full resource name for the exception message, rather than a bare
    // integer.
    String missingId = root.getResources().getResourceName(id);
    // A layout missing any of the seven IDs fails here, when bind runs, rather than at the first
    // use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
