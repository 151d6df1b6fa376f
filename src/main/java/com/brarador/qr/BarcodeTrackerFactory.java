/*
 * Gives the multi-processor a tracker for each newly seen barcode. create delegates to
 * createTracker, which makes a fresh BarcodeOverlayGraphic on the shared overlay and pairs it with
 * that overlay in a BarcodeTrackerCallback.
 */
package com.brarador.qr;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {
    /**
     * Shared by every graphic and tracker this factory creates, so all barcodes draw onto one
     * overlay.
     */
    private GraphicOverlay<BarcodeOverlayGraphic> graphicOverlay;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeOverlayGraphic> barcodeOverlayGraphicGraphicOverlay) {
        graphicOverlay = barcodeOverlayGraphicGraphicOverlay;
    }

    public Tracker<Barcode> createTracker(Barcode barcode) {
        BarcodeOverlayGraphic graphic = new BarcodeOverlayGraphic(graphicOverlay);
        BarcodeTrackerCallback tracker = new BarcodeTrackerCallback(graphicOverlay, graphic);

        return tracker;
    }

    /** The processor's entry point: a tracker for each new barcode. */
    @Override
    public Tracker<Barcode> create(Barcode item) {
        return createTracker(item);
    }

}
