package app.base;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renlaria.foxpay.feature.base.BaseActivity;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

/**
 * Places a direct call to the hotline number once every requested permission is granted.
 */
public final class HotlineCallPermissionListener implements MultiplePermissionsListener {

    public final Context context;
    public final String hotlineNumber = "5550100";

    public HotlineCallPermissionListener(BaseActivity baseActivity) {
        this.context = baseActivity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken) {
        if (permissionToken != null) {
            // No rationale is shown; the request simply continues.
            permissionToken.continuePermissionRequest();
        }
    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
        Boolean areAllPermissionsGranted = multiplePermissionsReport != null ? Boolean.valueOf(multiplePermissionsReport.areAllPermissionsGranted()) : null;
        // A null report counts as not granted. Any denial means no call and no message.
        if (areAllPermissionsGranted == null ? false : areAllPermissionsGranted.booleanValue()) {
            // ACTION_CALL dials without user confirmation and needs the call permission to have
            // been granted.
            Intent intent = new Intent("android.intent.action.CALL");
            Uri parse = Uri.parse("tel:" + this.hotlineNumber);
            intent.setData(parse);
            this.context.startActivity(intent);
        }
    }
}
