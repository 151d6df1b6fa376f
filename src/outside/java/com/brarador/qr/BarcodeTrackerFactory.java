package com.brarador.qr;

import barcode.Barcode;
import detector.Tracker;

/**
 * Each detected barcode gets its own overlay graphic and tracker callback, all drawing on the
 * shared overlay.
 */
class BarcodeTrackerFactory {
    private GraphicOverlay<BarcodeOverlayGraphic> graphicOverlay;

    public BarcodeTrackerFactory(GraphicOverlay<BarcodeOverlayGraphic> barcodeOverlayGraphicGraphicOverlay) {
        graphicOverlay = barcodeOverlayGraphicGraphicOverlay;
    }

    public Tracker createTracker(Barcode barcode) {
        BarcodeOverlayGraphic graphic = new BarcodeOverlayGraphic(graphicOverlay);
        BarcodeTrackerCallback tracker = new BarcodeTrackerCallback(graphicOverlay, graphic);

        return tracker;
    }

    /**
     * Generic entry point; the item must be a Barcode or a ClassCastException is thrown.
     */
    public Tracker create(Object item) {
        return createTracker((Barcode) item);
    }

}
