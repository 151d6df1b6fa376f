/*
 * Drives a still capture through the autofocus and exposure steps by reading each capture result
 * and advancing source.afState, a step counter shared with Camera2Source. Partial and complete
 * results both go into processResult. Step 1 waits for an accepted AF state, and steps 2 and 3
 * follow the exposure precapture. Reaching step 4 fires a shutter callback and issues one JPEG
 * still request. Completed focus-tagged requests instead restore the repeating preview.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.util.Log;

import callbacks.Encoder;

import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVision;
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVisionManual;
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVisionV4;

public final class Camera2CaptureCallback extends CameraCaptureSession.CaptureCallback {

    public final Camera2Source source;

    public Camera2CaptureCallback(Camera2Source source) {
        this.source = source;
    }

    /**
     * Steps other than 1, 2 and 3 return at once, so results that arrive after the still is issued
     * change nothing.
     */
    public void processResult(CaptureResult result) {
        int state = source.afState;
        if (state == 1) {
            Integer afState = result.get(CaptureResult.CONTROL_AF_STATE);
            // When the result carries no AF state, this block is skipped and control falls through
            // to the still capture with the step left at 1.
            if (afState != null) {
                // Only AF states 0, 2, 4, 5 and 6 move on; any other value returns and waits for a
                // later result.
                if (4 != afState && 5 != afState && 6 != afState && 2 != afState && afState != 0) {
                    return;
                }
                Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
                // Exposure not converged yet: run the AE precapture sequence first
                if (aeState != null && aeState != CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                    try {
                        source.requestBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);
                        // The step becomes 2 before the trigger is sent, and the shared callback
                        // routes that request's results back here.
                        source.afState = 2;
                        source.captureSession.capture(source.requestBuilder.build(), source.captureCallback, source.backgroundHandler);
                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Exposure is converged or unreported, so precapture is skipped, the step is
                // marked 4 and control falls through to the still capture.
                source.afState = 4;
            }
        } else if (state == 2) {
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            // Step 2 only advances to 3, once AE reports precapture, reports flash required or
            // reports nothing; it never captures directly.
            if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE || aeState == CaptureRequest.CONTROL_AE_STATE_FLASH_REQUIRED) {
                source.afState = 3;
            }
            return;
        } else if (state == 3) {
            Integer aeState = result.get(CaptureResult.CONTROL_AE_STATE);
            // Step 3 keeps waiting while AE still reports precapture, then marks step 4 and takes
            // the still.
            if (aeState != null && aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                return;
            }
            source.afState = 4;
        } else {
            return;
        }
        // Take the still picture
        try {
            // With no open device nothing is captured, even though the step may already be 4.
            if (source.cameraDevice != null) {
                PhotoCaptureListener listener = source.photoListener;
                if(listener != null){
                    // The listener's Encoder mode picks which fragment's static onShutter runs: 9,
                    // 10, or any other value.
                    switch (((Encoder) listener).mode){
                        case 9:
                            VideoFragmentVision.onShutter();
                            break;
                        case 10:
                            VideoFragmentVisionManual.onShutter();
                            break;
                        default:
                            VideoFragmentVisionV4.onShutter();
                            break;
                    }
                }
                CaptureRequest.Builder builder = source.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                builder.addTarget(source.jpegReader.getSurface());
                builder.set(CaptureRequest.CONTROL_AF_MODE, CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                int rotation = source.displayRotation;
                // Example: if BACK_ROTATIONS gives 90 and sensorOrientation is 90, the orientation
                // is (90 + 90 + 270) % 360 = 90; adding 270 acts as subtracting 90 without going
                // negative.
                builder.set(CaptureRequest.JPEG_ORIENTATION,
                        (Camera2Source.BACK_ROTATIONS.get(rotation) + source.sensorOrientation + 270) % 360);
                StillCaptureCallback captureCallback = new StillCaptureCallback(source);
                // Stopping the repeating preview and aborting pending requests lets the still
                // request run next instead of queuing behind preview frames.
                source.captureSession.stopRepeating();
                source.captureSession.abortCaptures();
                source.captureSession.capture(builder.build(), captureCallback, null);
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
        // Partial results feed the same step logic, so a step can advance before the full result
        // arrives.
        processResult(partialResult);
    }

    @Override
    public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
        if (request.getTag() == "FOCUS_TAG") {
            //the focus trigger is complete -
            //resume repeating (preview surface will get frames), clear AF trigger
            source.requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, null);
            // Clearing the tag keeps later preview results from being handled as focus
            // completions.
            source.requestBuilder.setTag("");
            source.previewRequest = source.requestBuilder.build();
            try {
                source.captureSession.setRepeatingRequest(source.previewRequest, source.captureCallback, source.backgroundHandler);
            } catch (CameraAccessException e) {
                Log.d("Camera2Source", "AUTO FOCUS FAILURE: " + e);
            }
        } else {
            processResult(result);
        }
    }

    @Override
    public void onCaptureFailed(CameraCaptureSession session, CaptureRequest request, CaptureFailure failure) {

        if (request.getTag() == "FOCUS_TAG") {
            Log.d("Camera2Source", "Manual AF failure: " + failure);
        }
    }
}
