/*
 * Turns a picked image's Uri into a path the upload code can open, copying content Uris into the
 * cache directory first.
 */
package image

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Gives a file path for a picked image: a file Uri's own path, or, for a content Uri (the gallery,
 * the camera), a copy of its bytes in the app's cache. Null when there is no Uri or it can't be
 * read.
 */
class ImagePathResolver(private val context: Context?) {

    fun getPath(uri: Uri?): String? {
        uri ?: return null
        // A Uri with no scheme is taken as a plain path, just like a file Uri.
        if (uri.scheme == null || uri.scheme == "file") return uri.path
        val context = context ?: return null
        return try {
            val copy = File(context.cacheDir, "picked_${System.currentTimeMillis()}.img")
            // When openInputStream returns null the method returns null. Any exception while
            // copying also ends in null.
            context.contentResolver.openInputStream(uri)?.use { input ->
                copy.outputStream().use { output -> input.copyTo(output) }
            } ?: return null
            copy.absolutePath
        } catch (e: Exception) {
            null
        }
    }
}
