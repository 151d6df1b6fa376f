/*
 * Camera facing enum, BACK = 0 and FRONT = 1, with integer lookup and a context-dependent default
 * that probes availability through `Location2`.
 */
package com.otaliastudios.cameraview.controls;

import android.content.Context;

import camera.Location2;

public enum Facing implements ControlValue {

    /**
     * The facing of the back.
     */
    BACK(0),

    /**
     * The facing of the front.
     */
    FRONT(1);

    private int value;

    Facing(int value) {
        this.value = value;
    }

    @Override
    public int value() {
        return value;
    }

    /**
     * Returns null for an unknown value, for example 2, so callers must handle a missing match.
     */
    public static Facing fromValue(int value) {
        Facing[] list = Facing.values();
        for (Facing action : list) {
            if (action.value() == value) {
                return action;
            }
        }
        return null;
    }

    /**
     * Returns BACK if it is available, otherwise FRONT if that is available, otherwise BACK.
     */
    public static Facing DEFAULT(Context context) {
        // A null context skips the availability probe and yields BACK directly.
        if(context != null){
            if( Location2.isAvailable(BACK)){
                return BACK;
            }else if(Location2.isAvailable(FRONT)){
                return FRONT;
            }else{
                return BACK;
            }
        }else{
            return BACK;
        }
    }
}
