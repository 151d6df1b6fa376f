package com.brarador.qr;

/**
 * Links tracker events to a single overlay graphic. The graphic is added on update and removed
 * when the item goes missing or tracking ends.
 */
class BarcodeTrackerCallback extends fg.g_2 {

    private GraphicOverlay<BarcodeOverlayGraphic> overlay;
    private BarcodeOverlayGraphic graphic;

    public BarcodeTrackerCallback(GraphicOverlay<BarcodeOverlayGraphic> overlay, BarcodeOverlayGraphic graphic) {
        this.overlay = overlay;
        this.graphic = graphic;
    }

    public void onItemIndexed(int index, gg.m_2 item) {
        graphic.setIndex(index);
    }

    public void onDone() {
        overlay.removeGraphic(graphic);
    }

    public void onMissing(fg.a_2 barcode) {
        overlay.removeGraphic(graphic);
    }

    public void onNewItem(int position, Object item) {
        onItemIndexed(position, (gg.m_2) item);
    }

    public void onUpdate(fg.a_2 barcode, Object item) {
        onItemUpdated(barcode, (gg.m_2) item);
    }

    public void onItemUpdated(fg.a_2 barcode, gg.m_2 item) {
        // Adding on every update puts the graphic back after it was removed for going missing.
        overlay.addGraphic(graphic);
        graphic.setResult(item);
    }
}
