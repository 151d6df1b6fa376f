/*
 * When run, calls the static `UpdateAddressQRActivity.loadAreas` with the held activity.
 */
package com.brarador.qr;

class UpdateRunnable implements Runnable {
    final UpdateAddressQRActivity activity;

    public UpdateRunnable(UpdateAddressQRActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        UpdateAddressQRActivity.loadAreas(activity);
    }
}
