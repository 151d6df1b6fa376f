package app.util2

import android.content.Context
import android.content.ContextWrapper

/**
 * Adds nothing to ContextWrapper; every call goes to base.
 */
class AppContextWrapper(base: Context): ContextWrapper(base) {
    companion object {
    }
}
