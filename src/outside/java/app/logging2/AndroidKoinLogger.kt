/*
 * Sends each message to android.util.Log under the "[Koin]" tag, at the priority that matches its
 * LogLevel; any other level is logged as an error.
 */
package app.logging2

import android.util.Log
import app.logging.LogLevel
import app.logging.Logger2

class AndroidKoinLogger(level: LogLevel = LogLevel.INFO) : Logger2(level) {

    override fun write(level: LogLevel, msg: String) {
        when (level) {
            LogLevel.DEBUG -> Log.d("[Koin]", msg)
            LogLevel.INFO -> Log.i("[Koin]", msg)
            LogLevel.WARNING -> Log.w("[Koin]", msg)
            LogLevel.ERROR -> Log.e("[Koin]", msg)
            else -> Log.e("[Koin]", msg)
        }
    }
}
