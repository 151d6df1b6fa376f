/*
 * Binds the three children of the ui_my_coach_ticket FrameLayout into final fields. inflate
 * creates the tree, and bind resolves rvTicket, tvEmpty and the pbLoadingTicket view in that
 * order, throwing on the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The bought coach tickets (ui_my_coach_ticket): the list, the text shown when it is empty, and
 * the loading indicator (field c, hidden when the tickets are loaded).
 */
public final class CoachTicketListBinding {
  public final FrameLayout rootView;
  public final RecyclerView rvTicket;
  public final AppCompatTextView tvEmpty;
  /**
   * Bound from R.id.pbLoadingTicket; the field name does not follow the id.
   */
  public final ProgressBar c;

  public CoachTicketListBinding(FrameLayout rootView,
      RecyclerView rvTicket,
      AppCompatTextView tvEmpty,
      ProgressBar c) {
    this.rootView = rootView;
    this.rvTicket = rvTicket;
    this.tvEmpty = tvEmpty;
    this.c = c;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static CoachTicketListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CoachTicketListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching, so the returned root is the layout's own FrameLayout;
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.ui_my_coach_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CoachTicketListBinding bind(View root) {
    int id;
    missingId: {
      id = R.id.rvTicket;
      RecyclerView rvTicket = ViewFinder.findChildViewById(root, id);
      if (rvTicket == null) {
        break missingId;
      }
      id = R.id.tvEmpty;
      AppCompatTextView tvEmpty = ViewFinder.findChildViewById(root, id);
      if (tvEmpty == null) {
        break missingId;
      }
      // If this lookup fails, the error message names pbLoadingTicket, the resource id, not the
      // field c.
      id = R.id.pbLoadingTicket;
      ProgressBar c = ViewFinder.findChildViewById(root, id);
      if (c == null) {
        break missingId;
      }
      // Requires the layout's root to be a FrameLayout, or the cast throws.
      return new CoachTicketListBinding((FrameLayout) root, rvTicket, tvEmpty, c);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
