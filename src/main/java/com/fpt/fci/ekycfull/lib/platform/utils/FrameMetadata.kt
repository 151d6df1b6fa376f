/*
 * Immutable. JvmField exposes width, height and rotation to Java as public fields without getters,
 * and toString prints all three.
 */
package com.fpt.fci.ekycfull.lib.platform.utils

/**
 * Size and rotation (degrees) of one camera preview frame handed to the face checks.
 */
class FrameMetadata(
    @JvmField val width: Int,
    @JvmField val height: Int,
    @JvmField val rotation: Int
) {
    override fun toString(): String = "FrameMetadata(width=$width, height=$height, rotation=$rotation)"
}
