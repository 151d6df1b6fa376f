/*
 * Six signed quarter-turn multiples, three each way, each carrying its degree count.
 */
package cropper

/** A turn of the crop image, in degrees; negative values turn counter-clockwise. */
enum class RotationDirection(val value: Int) {
    ROTATE_90D(90),
    ROTATE_180D(180),
    ROTATE_270D(270),
    ROTATE_M90D(-90),
    ROTATE_M180D(-180),
    ROTATE_M270D(-270)
}
