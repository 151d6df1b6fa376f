/*
 * Finds the step indicator's twelve text views under a root view and keeps them in one holder. A
 * caller either inflates layout_lending_steps through inflate or hands an existing view to bind,
 * and both paths end in bind. bind looks up each id in a fixed order and either builds the holder
 * or throws a NullPointerException naming the first id it could not find. Nothing is shared
 * between calls, so each call yields a new holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The step indicator of the loan and car insurance forms (layout_lending_steps): each step's
 * number badge, header and sub-header, and the labels under them. The screens restyle a step as
 * the user reaches it.
 */
public final class LendingStepsBinding {
  /**
   * The inflated or bound root; bind casts it to LinearLayout, so a root of another type fails
   * there with ClassCastException.
   */
  public final LinearLayout rootView;
  public final AppCompatTextView imgStep1;
  public final AppCompatTextView tvHeader1;
  public final AppCompatTextView chairText;
  public final AppCompatTextView statusText;
  public final AppCompatTextView imgStep2;
  public final AppCompatTextView tvHeader2;
  public final AppCompatTextView tvSubHeader2;
  public final AppCompatTextView imgStep3;
  public final AppCompatTextView tvHeader3;
  public final AppCompatTextView tvSubHeader3;
  public final AppCompatTextView nameText;
  public final AppCompatTextView titleText;

  public LendingStepsBinding(LinearLayout rootView,
      AppCompatTextView imgStep1,
      AppCompatTextView tvHeader1,
      AppCompatTextView chairText,
      AppCompatTextView statusText,
      AppCompatTextView imgStep2,
      AppCompatTextView tvHeader2,
      AppCompatTextView tvSubHeader2,
      AppCompatTextView imgStep3,
      AppCompatTextView tvHeader3,
      AppCompatTextView tvSubHeader3,
      AppCompatTextView nameText,
      AppCompatTextView titleText) {
    this.rootView = rootView;
    this.imgStep1 = imgStep1;
    this.tvHeader1 = tvHeader1;
    this.chairText = chairText;
    this.statusText = statusText;
    this.imgStep2 = imgStep2;
    this.tvHeader2 = tvHeader2;
    this.tvSubHeader2 = tvSubHeader2;
    this.imgStep3 = imgStep3;
    this.tvHeader3 = tvHeader3;
    this.tvSubHeader3 = tvSubHeader3;
    this.nameText = nameText;
    this.titleText = titleText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent.
   */
  public static LendingStepsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null or addView throws. The root is inflated
   * with attach false and added afterwards, so bind always receives the inflated root itself. An
   * attaching inflate would return the parent instead.
   */
  public static LendingStepsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_lending_steps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all twelve views before building anything, so either every field is non-null or no
   * holder is made.
   */
  public static LendingStepsBinding bind(View root) {
    int id;
    // Each break leaves the block with id still set to the lookup that failed; reaching the return
    // means all were found.
    missingId: {
      id = R.id.imgStep1;
      AppCompatTextView imgStep1 = ViewFinder.findChildViewById(root, id);
      if (imgStep1 == null) {
        break missingId;
      }
      id = R.id.tvHeader1;
      AppCompatTextView tvHeader1 = ViewFinder.findChildViewById(root, id);
      if (tvHeader1 == null) {
        break missingId;
      }
      id = R.id.chairText;
      AppCompatTextView chairText = ViewFinder.findChildViewById(root, id);
      if (chairText == null) {
        break missingId;
      }
      id = R.id.statusText;
      AppCompatTextView statusText = ViewFinder.findChildViewById(root, id);
      if (statusText == null) {
        break missingId;
      }
      id = R.id.imgStep2;
      AppCompatTextView imgStep2 = ViewFinder.findChildViewById(root, id);
      if (imgStep2 == null) {
        break missingId;
      }
      id = R.id.tvHeader2;
      AppCompatTextView tvHeader2 = ViewFinder.findChildViewById(root, id);
      if (tvHeader2 == null) {
        break missingId;
      }
      id = R.id.tvSubHeader2;
      AppCompatTextView tvSubHeader2 = ViewFinder.findChildViewById(root, id);
      if (tvSubHeader2 == null) {
        break missingId;
      }
      id = R.id.imgStep3;
      AppCompatTextView imgStep3 = ViewFinder.findChildViewById(root, id);
      if (imgStep3 == null) {
        break missingId;
      }
      id = R.id.tvHeader3;
      AppCompatTextView tvHeader3 = ViewFinder.findChildViewById(root, id);
      if (tvHeader3 == null) {
        break missingId;
      }
      id = R.id.tvSubHeader3;
      AppCompatTextView tvSubHeader3 = ViewFinder.findChildViewById(root, id);
      if (tvSubHeader3 == null) {
        break missingId;
      }
      id = R.id.nameText;
      AppCompatTextView nameText = ViewFinder.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }
      id = R.id.titleText;
      AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      return new LendingStepsBinding((LinearLayout) root, imgStep1, tvHeader1, chairText, statusText, imgStep2, tvHeader2, tvSubHeader2, imgStep3, tvHeader3, tvSubHeader3, nameText, titleText);
    }
    // Example: if imgStep1, tvHeader1 and chairText are found but statusText is not, id is
    // R.id.statusText here and the message ends with that id's full resource name. getResourceName
    // itself throws if the id has no name in the app's resources.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
