/*
 * The three flash settings the card camera switches between.
 */
package app.camera.capture

/** The flash setting of the card camera: automatic, always on (torch), or off. */
enum class FlashMode {
    AUTO, ON, OFF
}
