/*
 * Binds the ticket screen's views, so the code driving it can handle the back button, show the
 * title, start a purchase and fill the ticket area. inflate inflates the layout and passes its
 * root to bind. bind finds four views in a fixed order and throws, naming the first id it cannot
 * find. The toolbar views are bound directly rather than through ToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

/**
 * The user's tickets (ui_my_ticket): the button to buy coach tickets over the place where the list
 * of bought coach tickets is shown.
 */
public final class MyTicketBinding {
  public final LinearLayout rootView;
  public final AppCompatImageView imvToolbarLeft;
  public final AppCompatTextView tvToolbarTitle;
  public final AppCompatButton btnBuyTicket;
  /**
   * No child of this container is bound here; only the FrameLayout itself is held.
   */
  public final FrameLayout ticketContainer;

  public MyTicketBinding(LinearLayout rootView,
      AppCompatImageView imvToolbarLeft,
      AppCompatTextView tvToolbarTitle,
      AppCompatButton btnBuyTicket,
      FrameLayout ticketContainer) {
    this.rootView = rootView;
    this.imvToolbarLeft = imvToolbarLeft;
    this.tvToolbarTitle = tvToolbarTitle;
    this.btnBuyTicket = btnBuyTicket;
    this.ticketContainer = ticketContainer;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static MyTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, or addView throws a NullPointerException.
   */
  public static MyTicketBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_my_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MyTicketBinding bind(View root) {
    int id;
    // Every lookup sets id first, and a failed one breaks to the exception below with id still
    // naming the view that was not found.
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
      id = R.id.btnBuyTicket;
      AppCompatButton btnBuyTicket = ViewFinder.findChildViewById(root, id);
      if (btnBuyTicket == null) {
        break missingId;
      }
      id = R.id.ticketContainer;
      FrameLayout ticketContainer = ViewFinder.findChildViewById(root, id);
      if (ticketContainer == null) {
        break missingId;
      }
      // The root is never searched for; this cast fails with ClassCastException if the layout's
      // root is not a LinearLayout.
      return new MyTicketBinding((LinearLayout) root, imvToolbarLeft, tvToolbarTitle, btnBuyTicket, ticketContainer);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
