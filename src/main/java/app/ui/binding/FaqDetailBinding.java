/*
 * Inflates ui_detail_questions_frequently and binds its toolbar, question text and WebView under a
 * LinearLayout root. bind finds the toolbar's root by id and wraps it in a nested ToolbarBinding
 * before it looks up the other two views. The toolbar's inner views are therefore reached through
 * the toolbar field, not through fields of this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A frequent question's answer (ui_detail_questions_frequently): the question and the answer's
 * page.
 */
public final class FaqDetailBinding {
  public final LinearLayout rootView;
  /**
   * A binding for an included layout, not a view. Its own root is the view found under
   * R.id.toolbar.
   */
  public final ToolbarBinding toolbar;
  public final AppCompatTextView tvTitleQuestion;
  public final WebView webViewSupportDetail;

  public FaqDetailBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      AppCompatTextView tvTitleQuestion,
      WebView webViewSupportDetail) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitleQuestion = tvTitleQuestion;
    this.webViewSupportDetail = webViewSupportDetail;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FaqDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FaqDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_detail_questions_frequently, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FaqDetailBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Runs before tvTitleQuestion is looked up. The throw below covers only the three ids looked
      // up in this method; the views inside the toolbar are ToolbarBinding.bind's concern.
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.tvTitleQuestion;
      AppCompatTextView tvTitleQuestion = ViewFinder.findChildViewById(root, id);
      if (tvTitleQuestion == null) {
        break missingId;
      }
      id = R.id.webViewSupportDetail;
      WebView webViewSupportDetail = ViewFinder.findChildViewById(root, id);
      if (webViewSupportDetail == null) {
        break missingId;
      }
      return new FaqDetailBinding((LinearLayout) root, toolbar, tvTitleQuestion, webViewSupportDetail);
    }
    // id holds the last id that was set, so a missing webViewSupportDetail is reported as
    // :id/webViewSupportDetail.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
