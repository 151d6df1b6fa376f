/*
 * Picture format enum, JPEG = 0 and DNG = 1, with integer lookup that never returns null.
 */
package com.otaliastudios.cameraview.controls;

public enum PictureFormat implements ControlValue {

    /**
     * JPEG format.
     */
    JPEG(0),

    /**
     * DNG format.
     */
    DNG(1);

    static final PictureFormat DEFAULT = JPEG;

    private int value;

    PictureFormat(int value) {
        this.value = value;
    }

    @Override
    public int value() {
        return value;
    }

    public static PictureFormat fromValue(int value) {
        PictureFormat[] list = PictureFormat.values();
        for (PictureFormat action : list) {
            if (action.value() == value) {
                return action;
            }
        }
        // An unknown value such as 5 falls back to JPEG here, whereas `Facing.fromValue` returns
        // null in the same case.
        return PictureFormat.DEFAULT;
    }
}
