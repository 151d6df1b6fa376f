/*
 * Inflates the my-wallet layout and looks up six child views by id, so a caller only ever receives
 * a binding whose view fields are all set. If any id is not found, it throws a
 * NullPointerException naming that id. The inflated root is cast to ConstraintLayout and returned
 * by getRoot for the caller to place on screen. The binding holds references only; the screen's
 * own code fills the name, phone, badge and menu.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.renlaria.foxpay.R;

/**
 * The my-wallet tab: avatar, name and phone, the verified-account badge, the linked money sources
 * and the profile menu.
 */
public final class MyWalletBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RoundedImageView imvAvatar;

  @NonNull
  public final AppCompatTextView txtName;

  @NonNull
  public final AppCompatTextView txtPhone;

  /**
   * Bound to the imvKycBadge id, the fourth entry of the id table in inflate.
   */
  @NonNull
  public final AppCompatImageView thirdView;

  @NonNull
  public final AppCompatTextView txtBanks;

  @NonNull
  public final RecyclerView rcvMenu;

  public MyWalletBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView imvAvatar,
      @NonNull AppCompatTextView txtName,
      @NonNull AppCompatTextView txtPhone,
      @NonNull AppCompatImageView thirdView,
      @NonNull AppCompatTextView txtBanks,
      @NonNull RecyclerView rcvMenu) {
    this.rootView = rootView;
    this.imvAvatar = imvAvatar;
    this.txtName = txtName;
    this.txtPhone = txtPhone;
    this.thirdView = thirdView;
    this.txtBanks = txtBanks;
    this.rcvMenu = rcvMenu;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent only supplies layout parameters; the false argument keeps the view detached, so the
   * caller must add getRoot to a container itself.
   */
  @NonNull
  public static MyWalletBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(R.layout.ui_my_wallet_fragment, parent, false);
    // The order of this table must match the casts below: entry 0 becomes imvAvatar, entry 1
    // txtName, and so on to entry 5, rcvMenu. Reordering one side without the other gives a
    // ClassCastException or a view bound to the wrong field.
    int[] ids = {R.id.imvAvatar, R.id.txtWalletName, R.id.txtWalletPhone, R.id.imvKycBadge, R.id.txtLinkedSources, R.id.rcvProfileMenu};
    View[] views = new View[ids.length];
    for (int index = 0; index < ids.length; index++) {
      views[index] = root.findViewById(ids[index]);
      // The loop stops at the first null; for example, if the third entry is absent, its resource
      // name goes into the message and the last three ids are never looked up.
      if (views[index] == null) {
        String missingId = root.getResources().getResourceName(ids[index]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new MyWalletBinding((ConstraintLayout) root,
        (RoundedImageView) views[0],
        (AppCompatTextView) views[1],
        (AppCompatTextView) views[2],
        (AppCompatImageView) views[3],
        (AppCompatTextView) views[4],
        (RecyclerView) views[5]);
  }
}
