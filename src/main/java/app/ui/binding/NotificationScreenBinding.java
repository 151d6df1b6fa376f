/*
 * Inflates the notification screen with no parent and collects the container, shimmer, tabs,
 * toolbar, divider and pager into one binding. The lookups run as a chain of nested checks, each
 * setting id just before it runs. So the single throw at the end always names the first view that
 * was not found. The toolbar view is wrapped by ToolbarBinding.bind, and its own child views are
 * reached through the toolbar field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.tabs.TabLayout;
import com.renlaria.foxpay.R;

/**
 * The notification screen: toolbar, the tabs (personal, all) over their pager, the line under the
 * tabs, and the shimmer shown while the first page loads.
 */
public final class NotificationScreenBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctrNotification;

  @NonNull
  public final ShimmerFrameLayout shimmerViewContainer;

  @NonNull
  public final TabLayout tabNotification;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Bound to the view1 id; the class comment describes it as the line under the tabs.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final ViewPager viewPagerNotification;

  public NotificationScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctrNotification, @NonNull ShimmerFrameLayout shimmerViewContainer,
      @NonNull TabLayout tabNotification, @NonNull ToolbarBinding toolbar, @NonNull View view1,
      @NonNull ViewPager viewPagerNotification) {
    this.rootView = rootView;
    this.ctrNotification = ctrNotification;
    this.shimmerViewContainer = shimmerViewContainer;
    this.tabNotification = tabNotification;
    this.toolbar = toolbar;
    this.view1 = view1;
    this.viewPagerNotification = viewPagerNotification;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Takes no parent: the layout is inflated with a null root, so layout parameters on its
   * top-level element are not resolved against any container here.
   */
  @NonNull
  public static NotificationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    View root = inflater.inflate(R.layout.ui_notification_activity, null, false);
    int id = R.id.ctrNotification;
    ConstraintLayout ctrNotification = root.findViewById(id);
    if (ctrNotification != null) {
      id = R.id.shimmerViewContainer;
      ShimmerFrameLayout shimmerViewContainer = root.findViewById(id);
      if (shimmerViewContainer != null) {
        id = R.id.tabNotification;
        TabLayout tabNotification = root.findViewById(id);
        if (tabNotification != null) {
          id = R.id.toolbar;
          // The toolbar is found first as a plain View, so a missing toolbar id is reported by
          // this method before ToolbarBinding.bind ever runs.
          View toolbarView = root.findViewById(id);
          if (toolbarView != null) {
            ToolbarBinding toolbar = ToolbarBinding.bind(toolbarView);
            // id moves on only after ToolbarBinding.bind returns; any exception from that call
            // propagates as is and does not pass through the message below.
            id = R.id.view1;
            View view1 = root.findViewById(id);
            if (view1 != null) {
              id = R.id.viewPagerNotification;
              ViewPager viewPagerNotification = root.findViewById(id);
              if (viewPagerNotification != null) {
                return new NotificationScreenBinding((ConstraintLayout) root, ctrNotification,
                    shimmerViewContainer, tabNotification, toolbar, view1, viewPagerNotification);
              }
            }
          }
        }
      }
    }
    // Reached from whichever nested check failed first; for example, if tabNotification is absent,
    // id still holds the tab id and the toolbar, view1 and pager are never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
