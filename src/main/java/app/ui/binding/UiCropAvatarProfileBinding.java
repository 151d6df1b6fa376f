/*
 * Inflates or wraps the crop layout and holds the root and its seven child views as final fields.
 * inflate always calls bind after inflating, first adding the root to the parent when asked. bind
 * looks up the children in alphabetical order of id rather than on-screen order, and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import com.renlaria.foxpay.R;
import com.renlaria.foxpay.feature.simplecropview.CropImageView;

import views.ViewFinder;

/**
 * The crop screen (ui_crop_avatar_profile): back and done in the toolbar, the crop view, the row
 * of turn buttons (dd) and the progress shown while the crop is saved.
 */
public final class UiCropAvatarProfileBinding {
  /**
   * Becomes the root by casting the bound view, so the layout's root element must be a
   * LinearLayout.
   */
  public final LinearLayout rootView;
  public final AppCompatImageView btnRotateLeft;
  public final AppCompatImageView btnRotateRight;
  /**
   * The crop view from the app's simplecropview feature package, not a platform widget.
   */
  public final CropImageView cropImageView;
  public final LinearLayout dd;
  public final AppCompatImageView imvToolbarBack;
  public final AppCompatImageView imvToolbarDone;
  public final ProgressBar prbLoading;

  /**
   * Views are assigned as passed with no checks; bind ensures none is null before calling this.
   */
  public UiCropAvatarProfileBinding(LinearLayout rootView,
      AppCompatImageView btnRotateLeft,
      AppCompatImageView btnRotateRight,
      CropImageView cropImageView,
      LinearLayout dd,
      AppCompatImageView imvToolbarBack,
      AppCompatImageView imvToolbarDone,
      ProgressBar prbLoading) {
    this.rootView = rootView;
    this.btnRotateLeft = btnRotateLeft;
    this.btnRotateRight = btnRotateRight;
    this.cropImageView = cropImageView;
    this.dd = dd;
    this.imvToolbarBack = imvToolbarBack;
    this.imvToolbarDone = imvToolbarDone;
    this.prbLoading = prbLoading;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static UiCropAvatarProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout params during inflation without receiving the view; it is added only when
   * attachToParent is true, so it must then be non-null.
   */
  public static UiCropAvatarProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.ui_crop_avatar_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UiCropAvatarProfileBinding bind(View root) {
    int id;
    // Any null lookup breaks here to the throw with id still holding the view that failed; for
    // example, a layout without prbLoading leaves id at R.id.prbLoading.
    missingId: {
      id = R.id.btnRotateLeft;
      AppCompatImageView btnRotateLeft = ViewFinder.findChildViewById(root, id);
      if (btnRotateLeft == null) {
        break missingId;
      }
      id = R.id.btnRotateRight;
      AppCompatImageView btnRotateRight = ViewFinder.findChildViewById(root, id);
      if (btnRotateRight == null) {
        break missingId;
      }
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewFinder.findChildViewById(root, id);
      if (cropImageView == null) {
        break missingId;
      }
      id = R.id.dd;
      LinearLayout dd = ViewFinder.findChildViewById(root, id);
      if (dd == null) {
        break missingId;
      }
      id = R.id.imvToolbarBack;
      AppCompatImageView imvToolbarBack = ViewFinder.findChildViewById(root, id);
      if (imvToolbarBack == null) {
        break missingId;
      }
      id = R.id.imvToolbarDone;
      AppCompatImageView imvToolbarDone = ViewFinder.findChildViewById(root, id);
      if (imvToolbarDone == null) {
        break missingId;
      }
      id = R.id.prbLoading;
      ProgressBar prbLoading = ViewFinder.findChildViewById(root, id);
      if (prbLoading == null) {
        break missingId;
      }
      return new UiCropAvatarProfileBinding((LinearLayout) root, btnRotateLeft, btnRotateRight,
          cropImageView, dd, imvToolbarBack, imvToolbarDone, prbLoading);
    }
    // Resolves the id to its package:type/entry name so the message names the view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
