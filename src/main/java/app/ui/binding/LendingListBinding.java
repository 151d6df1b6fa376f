/*
 * Gives callers the five views of the loan list screen as fields. inflate builds ui_lending_list
 * and passes its root to bind. bind looks up each ID in order and either returns a complete
 * binding or throws for the first ID it cannot find. Unlike the amount and step 2 bindings, the
 * toolbar's left icon and title are plain fields here rather than a nested ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The loan lists (ui_lending_list): a toolbar, a scrolling list and the text shown when the list
 * is empty.
 */
public final class LendingListBinding {
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final NestedScrollView scrollView;
  public final RecyclerView rvLending;
  public final AppCompatTextView tvEmpty;

  public LendingListBinding(LinearLayout rootView, AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle, NestedScrollView scrollView, RecyclerView rvLending,
      AppCompatTextView tvEmpty) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.scrollView = scrollView;
    this.rvLending = rvLending;
    this.tvEmpty = tvEmpty;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static LendingListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching; if attachToParent is true the root is added to parent by hand,
    // so parent must not be null then.
    View root = inflater.inflate(R.layout.ui_lending_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * root must be a LinearLayout, or the cast in the return throws.
   */
  public static LendingListBinding bind(View root) {
    int id;
    // id is set before every lookup, so the block breaks with id holding the missing view's ID.
    // Example: without rvLending the message names rvLending, and tvEmpty is never searched.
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
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewFinder.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }
      id = R.id.rvLending;
      RecyclerView rvLending = ViewFinder.findChildViewById(root, id);
      if (rvLending == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = ViewFinder.findChildViewById(root, id);
      if (tvEmpty == null) {
        break missingId;
      }
      return new LendingListBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle,
          scrollView, rvLending, tvEmpty);
    }
    // Converts the integer ID into its resource name for the exception message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
