/*
 * Wraps a LinearLayout row and its one text view in final fields, filled by the constructor or by
 * one of two static factories that find the text view by different IDs. Both factories throw
 * NullPointerException naming the missing resource when the lookup returns null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.renlaria.foxpay.R;

import views.ViewFinder;

public final class TransferItemBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView txtPCIDSS;

  public TransferItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView txtPCIDSS) {
    this.rootView = rootView;
    this.txtPCIDSS = txtPCIDSS;
  }

  @NonNull
  public static TransferItemBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a LinearLayout fails with
    // ClassCastException first.
    LinearLayout layout = (LinearLayout) rootView;
    AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(rootView, R.id.txtPCIDSS);
    if (txtPCIDSS == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.txtPCIDSS)));
    }

    return new TransferItemBinding(layout, txtPCIDSS);
  }

  @NonNull
  public static TransferItemBinding bindSearchItem(@NonNull View rootView) {
    // The search title view goes into the same txtPCIDSS field, and here the cast runs only after
    // the lookup succeeds.
    AppCompatTextView txtPCIDSS = ViewFinder.findChildViewById(rootView, R.id.vlItemTitleSearch);
    if (txtPCIDSS == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.vlItemTitleSearch)));
    }

    return new TransferItemBinding((LinearLayout) rootView, txtPCIDSS);
  }
}
