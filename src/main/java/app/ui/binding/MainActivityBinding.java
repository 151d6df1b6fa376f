/*
 * Wraps the views of one inflated layout. inflate builds the view tree, looks up its two required
 * children by id and passes them, with the root, to the constructor; getRoot then gives the root
 * to the caller to display. A missing child stops construction with an exception that names its
 * resource id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import views.ViewFinder;

import com.renlaria.foxpay.R;

public final class MainActivityBinding {
  public final FrameLayout rootView;

  public final FrameLayout container;

  public final AppCompatTextView vlContentUrlRequest;

  public MainActivityBinding(FrameLayout rootView, FrameLayout container,
      AppCompatTextView vlContentUrlRequest) {
    this.rootView = rootView;
    this.container = container;
    this.vlContentUrlRequest = vlContentUrlRequest;
  }

  /**
   * Holds the same fields as the constructor above, with the last two parameters swapped; Java
   * picks between the two by the static types of the arguments.
   */
  public MainActivityBinding(FrameLayout rootView, AppCompatTextView vlContentUrlRequest,
      FrameLayout container) {
    this.rootView = rootView;
    this.vlContentUrlRequest = vlContentUrlRequest;
    this.container = container;
  }

  public final FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build layout params from, and the
   * returned tree is attached nowhere.
   */
  public static MainActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  // Inflates the layout without attaching it to the parent.
  public static MainActivityBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.ui_main_activity, parent, false);
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the first missing view.
    // For example, if container is found but vlContentUrlRequest is not, the message names
    // vlContentUrlRequest.
    missingId: {
      id = R.id.container;
      FrameLayout container = (FrameLayout) ViewFinder.findChildView(root, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.vlContentUrlRequest;
      AppCompatTextView vlContentUrlRequest =
          (AppCompatTextView) ViewFinder.findChildView(root, id);
      if (vlContentUrlRequest == null) {
        break missingId;
      }

      // The layout's top element must be a FrameLayout, or this cast throws ClassCastException.
      return new MainActivityBinding((FrameLayout) root, container, vlContentUrlRequest);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
