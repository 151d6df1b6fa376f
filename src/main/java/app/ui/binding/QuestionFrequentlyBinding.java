/*
 * Turns the inflated ui_questions_frequently tree into one object with a typed final field per
 * view, so callers reach views without repeated lookups. inflate builds the tree and hands it to
 * bind. bind resolves each id under the root in a fixed order and either returns a complete
 * binding or throws, so a binding from bind never holds a null view. Both toolbar modes are
 * required lookups, so the layout must always contain both. Nothing here switches between them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Frequently asked questions (ui_questions_frequently): a toolbar that turns into a search box
 * (back, title and search icon, or the box with its clear and left icons), the search field and the
 * FAQ categories.
 */
public final class QuestionFrequentlyBinding {
  public final LinearLayout root;
  public final AppCompatImageView imvToolbarBack;
  public final AppCompatTextView tvTitle;
  public final AppCompatImageView imvToolbarRight;
  public final ConstraintLayout llSearch;
  public final AppCompatImageView imvLeft;
  public final AppCompatEditText edtSearch;
  public final AppCompatImageView imvClearText;
  public final SearchView edtSearchQuestions;
  public final RecyclerView rcvQuestion;

  /**
   * Stores the given views as they are, with no null checks; only bind makes sure each one was
   * found.
   */
  public QuestionFrequentlyBinding(LinearLayout root,
      AppCompatImageView imvToolbarBack,
      AppCompatTextView tvTitle,
      AppCompatImageView imvToolbarRight,
      ConstraintLayout llSearch,
      AppCompatImageView imvLeft,
      AppCompatEditText edtSearch,
      AppCompatImageView imvClearText,
      SearchView edtSearchQuestions,
      RecyclerView rcvQuestion) {
    this.root = root;
    this.imvToolbarBack = imvToolbarBack;
    this.tvTitle = tvTitle;
    this.imvToolbarRight = imvToolbarRight;
    this.llSearch = llSearch;
    this.imvLeft = imvLeft;
    this.edtSearch = edtSearch;
    this.imvClearText = imvClearText;
    this.edtSearchQuestions = edtSearchQuestions;
    this.rcvQuestion = rcvQuestion;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout params are generated for the
   * root.
   */
  public static QuestionFrequentlyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QuestionFrequentlyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always gets false, so it never attaches by itself, but a non-null parent still
    // supplies layout params for the root. The attaching happens just below. With attachToParent
    // true, a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.ui_questions_frequently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QuestionFrequentlyBinding bind(View root) {
    int id;
    // id is set before every lookup, so breaking out of the labeled block leaves it naming the
    // first view not found, and no later ids are tried. Example: with tvTitle and rcvQuestion both
    // absent, the message names tvTitle.
    missingId: {
      id = R.id.imvToolbarBack;
      AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(root, id);
      if (imvToolbarBack == null) {
        break missingId;
      }
      id = R.id.tvTitle;
      AppCompatTextView tvTitle = ViewFinder.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }
      id = R.id.imvToolbarRight;
      AppCompatImageView imvToolbarRight = ViewFinder.findChildViewById(root, id);
      if (imvToolbarRight == null) {
        break missingId;
      }
      // The field llSearch is filled from the id llSearchToolbar. The id, not the field name, must
      // match the layout.
      id = R.id.llSearchToolbar;
      ConstraintLayout llSearch = ViewFinder.findChildViewById(root, id);
      if (llSearch == null) {
        break missingId;
      }
      id = R.id.imvLeft;
      AppCompatImageView imvLeft = ViewFinder.findChildViewById(root, id);
      if (imvLeft == null) {
        break missingId;
      }
      id = R.id.edtSearch;
      AppCompatEditText edtSearch = ViewFinder.findChildViewById(root, id);
      if (edtSearch == null) {
        break missingId;
      }
      id = R.id.imvClearText;
      AppCompatImageView imvClearText = ViewFinder.findChildViewById(root, id);
      if (imvClearText == null) {
        break missingId;
      }
      id = R.id.edtSearchQuestions;
      SearchView edtSearchQuestions = ViewFinder.findChildViewById(root, id);
      if (edtSearchQuestions == null) {
        break missingId;
      }
      id = R.id.rcvQuestion;
      RecyclerView rcvQuestion = ViewFinder.findChildViewById(root, id);
      if (rcvQuestion == null) {
        break missingId;
      }
      // Reached only after all nine lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new QuestionFrequentlyBinding((LinearLayout) root, imvToolbarBack, tvTitle, imvToolbarRight, llSearch, imvLeft, edtSearch, imvClearText, edtSearchQuestions, rcvQuestion);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
