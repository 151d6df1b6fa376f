/*
 * Declaration order sets the ordinals: CENTER is 0 and RIGHT is 4.
 */
package ekyc.model2

/**
 * Which of the five face pictures of the liveness check a capture is: looking straight ahead,
 * then turned up, down, left and right.
 */
enum class ImageType {
    CENTER,
    TOP,
    BOTTOM,
    LEFT,
    RIGHT
}
