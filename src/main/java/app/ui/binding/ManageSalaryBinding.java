/*
 * Holds the views of the salary screen so the code driving it can show the amount, the button and
 * either the recent list or the empty state. inflate inflates the layout and passes its root to
 * bind. bind first resolves the included toolbar into its own ToolbarBinding, then finds the
 * remaining nine views in order. The constructor only runs once every lookup has succeeded; the
 * first absent id is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.common.money.EdittextMoneyView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The user's salary advances (ui_manager_salary_fragment): the amount that can be advanced
 * (avatarImage, in extraView, inside inputLayout), the button to advance (confirmButton), the
 * latest advances (listLayout) with the link to all of them (titleText), or the empty state
 * (secondaryView, ignoreText).
 */
public final class ManageSalaryBinding {
  public final ConstraintLayout rootView;
  /**
   * A nested binding for the included toolbar, not a view. It is built from the view found under
   * R.id.toolbar.
   */
  public final ToolbarBinding toolbar;
  public final ConstraintLayout inputLayout;
  public final LinearLayout extraView;
  public final EdittextMoneyView avatarImage;
  public final AppCompatButton confirmButton;
  public final CardView requestCard;
  public final RecyclerView listLayout;
  public final AppCompatTextView titleText;
  public final AppCompatImageView secondaryView;
  public final AppCompatTextView ignoreText;

  public ManageSalaryBinding(ConstraintLayout rootView,
      ToolbarBinding toolbar,
      ConstraintLayout inputLayout,
      LinearLayout extraView,
      EdittextMoneyView avatarImage,
      AppCompatButton confirmButton,
      CardView requestCard,
      RecyclerView listLayout,
      AppCompatTextView titleText,
      AppCompatImageView secondaryView,
      AppCompatTextView ignoreText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.inputLayout = inputLayout;
    this.extraView = extraView;
    this.avatarImage = avatarImage;
    this.confirmButton = confirmButton;
    this.requestCard = requestCard;
    this.listLayout = listLayout;
    this.titleText = titleText;
    this.secondaryView = secondaryView;
    this.ignoreText = ignoreText;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ManageSalaryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, or addView throws. The view is attached
   * here rather than by the inflater.
   */
  public static ManageSalaryBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_manager_salary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ManageSalaryBinding bind(View root) {
    int id;
    // Each failed lookup breaks out of this block. id then still holds the absent view's id, which
    // the message below uses.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // ToolbarBinding.bind does its own lookups inside the toolbar view. Any exception it raises
      // propagates before any of the ids below are checked.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      // id is reset before each lookup so that a break leaves it on the id that was not found.
      id = R.id.llInput;
      ConstraintLayout inputLayout = ViewFinder.findChildViewById(root, id);
      if (inputLayout == null) {
        break missingId;
      }
      id = R.id.llBudget;
      LinearLayout extraView = ViewFinder.findChildViewById(root, id);
      if (extraView == null) {
        break missingId;
      }
      id = R.id.etBudget;
      EdittextMoneyView avatarImage = ViewFinder.findChildViewById(root, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.btPaySalary;
      AppCompatButton confirmButton = ViewFinder.findChildViewById(root, id);
      if (confirmButton == null) {
        break missingId;
      }
      id = R.id.cardView2;
      CardView requestCard = ViewFinder.findChildViewById(root, id);
      if (requestCard == null) {
        break missingId;
      }
      id = R.id.rvRecent;
      RecyclerView listLayout = ViewFinder.findChildViewById(root, id);
      if (listLayout == null) {
        break missingId;
      }
      id = R.id.tvViewMore;
      AppCompatTextView titleText = ViewFinder.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.ivNoData;
      AppCompatImageView secondaryView = ViewFinder.findChildViewById(root, id);
      if (secondaryView == null) {
        break missingId;
      }
      id = R.id.tvNoData;
      AppCompatTextView ignoreText = ViewFinder.findChildViewById(root, id);
      if (ignoreText == null) {
        break missingId;
      }
      // The root itself is never looked up; this cast fails with ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ManageSalaryBinding((ConstraintLayout) root, toolbar, inputLayout, extraView, avatarImage, confirmButton, requestCard, listLayout, titleText, secondaryView, ignoreText);
    }
    // For example, if rvRecent is absent, every earlier lookup succeeded and id is R.id.rvRecent,
    // so the message ends in that id's resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
