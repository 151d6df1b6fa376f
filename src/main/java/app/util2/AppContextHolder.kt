/*
 * Keeps the context it is built with, exposed as the read-only context property.
 */
package app.util2

import android.content.Context
import android.os.Environment

class AppContextHolder(mContext: Context) {
    val context: Context = mContext

    init {
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    }
}
