/*
 * Tracker for one barcode that keeps its BarcodeOverlayGraphic in step with detection. onNewItem
 * stores the int it receives as the graphic's index. Each onUpdate adds the graphic to the overlay
 * and hands it the new barcode. onMissing or onDone takes the graphic off the overlay.
 */
package com.brarador.qr;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

class BarcodeTrackerCallback extends Tracker<Barcode> {

    private GraphicOverlay<BarcodeOverlayGraphic> overlay;
    private BarcodeOverlayGraphic graphic;

    public BarcodeTrackerCallback(GraphicOverlay<BarcodeOverlayGraphic> overlay, BarcodeOverlayGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    public void onItemIndexed(int index, Barcode item) {
        graphic.setIndex(index);
    }

    @Override
    public void onDone() {
        overlay.removeGraphic(graphic);
    }

    @Override
    public void onMissing(Detector.Detections<Barcode> barcode) {
        overlay.removeGraphic(graphic);
    }

    @Override
    public void onNewItem(int position, Barcode item) {
        onItemIndexed(position, item);
    }

    @Override
    public void onUpdate(Detector.Detections<Barcode> barcode, Barcode item) {
        onItemUpdated(barcode, item);
    }

    public void onItemUpdated(Detector.Detections<Barcode> barcode, Barcode item) {
        // Adding the graphic on every update brings it back after onMissing has removed it.
        overlay.addGraphic(graphic);
        graphic.setResult(item);
    }
}
