/*
 * Two values that tell the rear camera's frames from the front camera's.
 */
package app.camera.face

/** Which camera a frame came from. */
enum class LensFacing {
    BACK, FRONT
}
