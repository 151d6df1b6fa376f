/*
 * Gives the settings activity typed access to its toolbar and to the change-password, PIN and
 * fingerprint rows. There is only one entry point: inflate creates the tree with no parent, checks
 * nine ids in a loop, then casts each result into its field. The position of each id in the array
 * decides which cast and which constructor argument it gets.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renlaria.foxpay.R;

/** The settings screen: toolbar, change password, PIN settings and fingerprint sign-in rows. */
public final class SettingBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final AppCompatTextView titleChangePass;

  @NonNull
  public final AppCompatTextView contentChangePass;

  @NonNull
  public final AppCompatImageView imvChangePass;

  @NonNull
  public final ConstraintLayout ctrChangePass;

  @NonNull
  public final ConstraintLayout ctrSettingPin;

  @NonNull
  public final AppCompatImageView imvSettingPin;

  @NonNull
  public final AppCompatImageView imvTouchId;

  @NonNull
  public final ConstraintLayout ctrTouchId;

  public SettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarBinding toolbar,
      @NonNull AppCompatTextView titleChangePass,
      @NonNull AppCompatTextView contentChangePass,
      @NonNull AppCompatImageView imvChangePass,
      @NonNull ConstraintLayout ctrChangePass,
      @NonNull ConstraintLayout ctrSettingPin,
      @NonNull AppCompatImageView imvSettingPin,
      @NonNull AppCompatImageView imvTouchId,
      @NonNull ConstraintLayout ctrTouchId) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleChangePass = titleChangePass;
    this.contentChangePass = contentChangePass;
    this.imvChangePass = imvChangePass;
    this.ctrChangePass = ctrChangePass;
    this.ctrSettingPin = ctrSettingPin;
    this.imvSettingPin = imvSettingPin;
    this.imvTouchId = imvTouchId;
    this.ctrTouchId = ctrTouchId;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's own XML layout params are ignored until the activity sets it as its
    // content view.
    View root = inflater.inflate(R.layout.ui_setting_activity, null, false);
    // Order matters: each index must line up with its cast below. For example, ids[4] is
    // ctrChangePass, and views[4] is cast to ConstraintLayout as the sixth constructor argument.
    int[] ids = {R.id.toolbar, R.id.titleChangePass, R.id.contentChangePass, R.id.imvChangePass, R.id.ctrChangePass, R.id.ctrSettingPin, R.id.imvSettingPin, R.id.imvTouchId, R.id.ctrTouchId};
    View[] views = new View[ids.length];
    for (int index = 0; index < ids.length; index++) {
      // View.findViewById checks the root itself and then its whole subtree, and returns the first
      // match.
      views[index] = root.findViewById(ids[index]);
      // The loop stops at the first null, so when several ids are absent only the earliest in the
      // array is named.
      if (views[index] == null) {
        String missingId = root.getResources().getResourceName(ids[index]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // The non-null checks do not cover types. A view with the right id but the wrong class throws
    // ClassCastException at its cast, and a root that is not a ConstraintLayout fails at the first
    // cast.
    return new SettingBinding((ConstraintLayout) root,
        ToolbarBinding.bind(views[0]),
        (AppCompatTextView) views[1],
        (AppCompatTextView) views[2],
        (AppCompatImageView) views[3],
        (ConstraintLayout) views[4],
        (ConstraintLayout) views[5],
        (AppCompatImageView) views[6],
        (AppCompatImageView) views[7],
        (ConstraintLayout) views[8]);
  }
}
