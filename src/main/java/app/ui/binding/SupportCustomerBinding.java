/*
 * Binds the views of a menu screen. inflate turns the layout into views and passes the root to
 * bind, which checks that the toolbar include and the three entry rows exist before building the
 * object. The toolbar include is wrapped by ToolbarBinding.bind. The rows are kept as plain
 * LinearLayout references, and this class sets no listeners or content on them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;


import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * Customer support's menu (ui_support_customer): frequent questions, a support request, and the
 * hotline.
 */
public final class SupportCustomerBinding {
  public final LinearLayout rootView;
  public final ToolbarBinding toolbar;
  public final LinearLayout ctQuestionsFrequently;
  public final LinearLayout ctRequireSupport;
  public final LinearLayout ctHotline;

  public SupportCustomerBinding(LinearLayout rootView,
      ToolbarBinding toolbar,
      LinearLayout ctQuestionsFrequently,
      LinearLayout ctRequireSupport,
      LinearLayout ctHotline) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.ctQuestionsFrequently = ctQuestionsFrequently;
    this.ctRequireSupport = ctRequireSupport;
    this.ctHotline = ctHotline;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SupportCustomerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SupportCustomerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is fixed to false, so the returned root is this layout and the parent is used
    // only for layout params. Passing attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.ui_support_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SupportCustomerBinding bind(View root) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first view not
    // found. The checks run in the order toolbar, ctQuestionsFrequently, ctRequireSupport,
    // ctHotline.
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewFinder.findChildViewById(root, id);
      if (toolbarView == null) {
        break missingId;
      }
      ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
      id = R.id.ctQuestionsFrequently;
      LinearLayout ctQuestionsFrequently = ViewFinder.findChildViewById(root, id);
      if (ctQuestionsFrequently == null) {
        break missingId;
      }
      id = R.id.ctRequireSupport;
      LinearLayout ctRequireSupport = ViewFinder.findChildViewById(root, id);
      if (ctRequireSupport == null) {
        break missingId;
      }
      id = R.id.ctHotline;
      LinearLayout ctHotline = ViewFinder.findChildViewById(root, id);
      if (ctHotline == null) {
        break missingId;
      }
      // The root cast assumes the layout's top element is a LinearLayout; any other type throws
      // ClassCastException here.
      return new SupportCustomerBinding((LinearLayout) root, toolbar, ctQuestionsFrequently, ctRequireSupport, ctHotline);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
