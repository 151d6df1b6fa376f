/*
 * Defines the contract between the card camera and its screen for saved photos.
 */
package listeners

/** A card camera screen: told of each photo saved (its path), from the camera's capture callback. */
interface RxDisposable {
    fun onImageCaptured(imageUri: String?)
}
