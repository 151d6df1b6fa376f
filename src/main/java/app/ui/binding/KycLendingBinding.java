/*
 * A plain holder of the ui_kyc_lending views that looks nothing up itself. The constructor takes
 * every view ready-made and stores it in a final field, and getRoot hands back the
 * ConstraintLayout root. Every field is therefore only as valid as what the builder passes in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.otaliastudios.cameraview.CameraView;
import com.renlaria.foxpay.common.view.CircleView;

/**
 * The portrait photo of a loan's identity check (ui_kyc_lending): the front camera with the face
 * mark, the capture, retake and continue controls, the automatic capture switch and the hints.
 * KycLending finds the views itself and builds this holder from them.
 */
public final class KycLendingBinding {
  public final ConstraintLayout rootView;
  public final AppCompatImageView btCapture;
  public final AppCompatButton btContinue;
  public final CameraView cameraView;
  public final ImageView ivDummy;
  public final Switch swAutoCapture;
  /**
   * A nested holder rather than a raw view, so the toolbar's children are reached through its own
   * fields.
   */
  public final ToolbarBinding toolbar;
  public final TextView tvCaptureAuto;
  public final AppCompatTextView tvRecapture;
  public final TextView tvTutorial;
  public final TextView tvTutorialKyc;
  public final CardView vAutoCapture;
  /**
   * Typed as the app's CircleView.
   */
  public final CircleView vMark;
  public final View vTakePhoto;

  /**
   * Stores each argument as given with no null check, so a null argument only shows up when its
   * field is used.
   */
  public KycLendingBinding(ConstraintLayout rootView,
      AppCompatImageView btCapture,
      AppCompatButton btContinue,
      CameraView cameraView,
      ImageView ivDummy,
      Switch swAutoCapture,
      ToolbarBinding toolbar,
      TextView tvCaptureAuto,
      AppCompatTextView tvRecapture,
      TextView tvTutorial,
      TextView tvTutorialKyc,
      CardView vAutoCapture,
      CircleView vMark,
      View vTakePhoto) {
    this.rootView = rootView;
    this.btCapture = btCapture;
    this.btContinue = btContinue;
    this.cameraView = cameraView;
    this.ivDummy = ivDummy;
    this.swAutoCapture = swAutoCapture;
    this.toolbar = toolbar;
    this.tvCaptureAuto = tvCaptureAuto;
    this.tvRecapture = tvRecapture;
    this.tvTutorial = tvTutorial;
    this.tvTutorialKyc = tvTutorialKyc;
    this.vAutoCapture = vAutoCapture;
    this.vMark = vMark;
    this.vTakePhoto = vTakePhoto;
  }

  /**
   * Returns the root passed to the constructor.
   */
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
