/*
 * Inflates one notification tab, a SwipeRefreshLayout root holding the list and its empty-state
 * text, and returns the three as a binding. The two lookups run in order. id always holds the one
 * last tried, so a failure reports the view that was actually missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renlaria.foxpay.R;

/** A notification tab: the pull-to-refresh list and the text shown when it is empty. */
public final class NotificationListBinding {
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView rcvNotification;

  @NonNull
  public final AppCompatTextView txtEmpty;

  public NotificationListBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull RecyclerView rcvNotification, @NonNull AppCompatTextView txtEmpty) {
    this.rootView = rootView;
    this.rcvNotification = rcvNotification;
    this.txtEmpty = txtEmpty;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.ui_notification_list, parent, false);
    int id = R.id.rcvNotification;
    RecyclerView rcvNotification = root.findViewById(id);
    if (rcvNotification != null) {
      // The txtEmpty field is bound to the txtNotificationEmpty id, not to an id of its own name.
      id = R.id.txtNotificationEmpty;
      AppCompatTextView txtEmpty = root.findViewById(id);
      if (txtEmpty != null) {
        return new NotificationListBinding((SwipeRefreshLayout) root, rcvNotification, txtEmpty);
      }
    }
    // Reached when either lookup returns null; if the list is missing, id still holds
    // rcvNotification and txtNotificationEmpty is never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
