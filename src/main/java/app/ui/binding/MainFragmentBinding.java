/*
 * Holds the four views of the main screen's layout for a caller that inflates it under a parent.
 * inflate builds the view tree without attaching it and passes its root to bind. bind looks the
 * views up in a fixed order and throws, naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.renlaria.foxpay.R;

/**
 * The main screen under the home activity: the page pager, the bottom tab bar with its container,
 * and the round scan button over the middle tab.
 */
public final class MainFragmentBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout llTabBar;

  @NonNull
  public final AppCompatImageView imageView;

  public MainFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager viewPager,
      @NonNull ConstraintLayout container, @NonNull LinearLayout llTabBar,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.viewPager = viewPager;
    this.container = container;
    this.llTabBar = llTabBar;
    this.imageView = imageView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.ui_main_fragment, parent, false);
    return bind(root);
  }

  /** Looks the views up in order; the first one missing is named in the exception. */
  @NonNull
  public static MainFragmentBinding bind(@NonNull View root) {
    // Unlike the other bindings here, these lookups use View.findViewById, which also matches root
    // itself. Each nested level runs only if the level above found its view. id is reassigned
    // before each lookup, so the message below names the first absent one.
    int id = R.id.viewPager;
    ViewPager viewPager = root.findViewById(id);
    if (viewPager != null) {
      id = R.id.ctrBottomBar;
      ConstraintLayout container = root.findViewById(id);
      if (container != null) {
        id = R.id.llTabBar;
        LinearLayout llTabBar = root.findViewById(id);
        if (llTabBar != null) {
          id = R.id.imvScanQr;
          AppCompatImageView imageView = root.findViewById(id);
          if (imageView != null) {
            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
            return new MainFragmentBinding((ConstraintLayout) root, viewPager, container, llTabBar,
                imageView);
          }
        }
      }
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
