/*
 * Declares the callback through which the card camera hands each captured document photo to its
 * screen.
 */
package events

/**
 * Told of a document photo the card camera took: the side it is of ("national_front",
 * "national_back", "passport"), the image's path, and the QR code read from it (or null).
 */
interface ImageCaptureListener {
    fun onImageCaptured(type: String, imagePath: String, qrCodeString: String?)
}
