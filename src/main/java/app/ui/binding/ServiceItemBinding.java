/*
 * Binds one lending-provider row so a list adapter can set its icon and name and attach a tap
 * listener. inflate creates the row and passes it to bind. bind requires the icon and the name,
 * and names the first one absent. The row's root is exposed twice: as rootView and as itemLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * A lending provider's row (item_service_lending): its icon and name; the whole row (itemLayout,
 * the root) is the tap target.
 */
public final class ServiceItemBinding {
  public final LinearLayout rootView;
  /** The root, the row's tap target. */
  public final LinearLayout itemLayout;
  public final AppCompatImageView imvItemService;
  public final AppCompatTextView vlItemServiceName;

  /**
   * There is no itemLayout parameter; the constructor always sets it to rootView.
   */
  public ServiceItemBinding(LinearLayout rootView,
      AppCompatImageView imvItemService,
      AppCompatTextView vlItemServiceName) {
    this.rootView = rootView;
    // Both fields point at the same LinearLayout, so a listener set through either one applies to
    // the whole row.
    this.itemLayout = rootView;
    this.imvItemService = imvItemService;
    this.vlItemServiceName = vlItemServiceName;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ServiceItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // When an adapter passes its parent, the row gets layout params from that list while staying
    // unattached, which is what a RecyclerView expects for an item view.
    View root = inflater.inflate(R.layout.item_service_lending, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ServiceItemBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.imvItemService;
      AppCompatImageView imvItemService = ViewFinder.findChildViewById(root, id);
      if (imvItemService == null) {
        break missingId;
      }
      id = R.id.vlItemServiceName;
      AppCompatTextView vlItemServiceName = ViewFinder.findChildViewById(root, id);
      if (vlItemServiceName == null) {
        break missingId;
      }
      // The row's root must be a LinearLayout or this cast throws ClassCastException.
      return new ServiceItemBinding((LinearLayout) root, imvItemService, vlItemServiceName);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
