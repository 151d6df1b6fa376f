package app.base;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Lets a permission request proceed: rationale prompts continue without showing anything, and the
 * result triggers nothing.
 */
public final class EmptyPermissionListener implements MultiplePermissionsListener {

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (permissionToken != null) {
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Boolean areAllPermissionsGranted = multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.areAllPermissionsGranted()) : null;
        // A null report counts as not granted.
        if (areAllPermissionsGranted == null ? false : areAllPermissionsGranted.booleanValue()) {
        }
    }
}
