/*
 * Reads camera control settings from a styled attribute array into immutable integer fields, one
 * per control. Each attribute missing from the array falls back to that control enum's DEFAULT
 * value.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;
import android.content.res.TypedArray;

public final class ControlAttributes {

    public final int mode;
    public final int videoCodec;
    public final int facing;
    public final int grid;
    public final int hdr;
    public final int whiteBalance;
    public final int pictureFormat;
    public final int videoQuality;
    public final int engine;
    public final int gesture;
    public final int audio;
    public final int flash;

    /**
     * The indices are fixed attribute positions in the array. The constructor never recycles
     * `attrs`, so the caller keeps ownership of it.
     */
    public ControlAttributes(Context context, TypedArray attrs) {
        audio = attrs.getInteger(38, Audio.DEFAULT.value());
        // Java evaluates the default argument before `getInteger` runs, so the camera availability
        // check in `Facing.DEFAULT` happens even when the attribute is set.
        facing = attrs.getInteger(8, Facing.DEFAULT(context).value());
        flash = attrs.getInteger(10, Flash.DEFAULT.value());
        grid = attrs.getInteger(21, Grid.DEFAULT.value());
        videoCodec = attrs.getInteger(58, VideoCodec.DEFAULT.value());
        mode = attrs.getInteger(24, Mode.DEFAULT.value());
        hdr = attrs.getInteger(23,  Hdr.DEFAULT.value());
        engine = attrs.getInteger(0,  Engine.DEFAULT.value());
        whiteBalance = attrs.getInteger(46, WhiteBalance.DEFAULT.value());
        gesture = attrs.getInteger(2,  Gesture.DEFAULT.value());
        videoQuality = attrs.getInteger(6, VideoQuality.DEFAULT.value());
        pictureFormat = attrs.getInteger(25, PictureFormat.DEFAULT.value());
    }
}
