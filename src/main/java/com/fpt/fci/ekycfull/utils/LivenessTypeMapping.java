/*
 * Builds a lookup table once, when the class loads. It maps each BaseConfig.LivenessType ordinal
 * to a fixed case number from 1 to 5, so a switch can work on plain ints.
 */
package com.fpt.fci.ekycfull.utils;

import com.fpt.fci.ekycfull.domain.BaseConfig;

public abstract class LivenessTypeMapping {

    // Ordinal lookup table used by switch statements over LivenessType.
    public static final int[] $SwitchMap$com$fpt$fci$ekycfull$domain$BaseConfig$LivenessType;

    static {
        // Sized by the enum's current constant count, so a constant not listed below keeps slot
        // value 0.
        int[] ordinals = new int[BaseConfig.LivenessType.values().length];
        // Each write has its own guard, so a constant missing at run time (NoSuchFieldError)
        // leaves only its own slot at 0 and the rest still get filled.
        try {
            ordinals[BaseConfig.LivenessType.PHOTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BaseConfig.LivenessType.MORE_PHOTO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BaseConfig.LivenessType.VIDEO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BaseConfig.LivenessType.ACTIVE_VIDEO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[BaseConfig.LivenessType.RANDOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$fpt$fci$ekycfull$domain$BaseConfig$LivenessType = ordinals;
    }
}
