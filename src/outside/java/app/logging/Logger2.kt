/*
 * Drops messages that compare below the configured level and passes the rest to the subclass's
 * write.
 */
package app.logging

abstract class Logger2(val level: LogLevel = LogLevel.INFO) {
    fun debug(msg: String) {
        log(LogLevel.DEBUG, msg)
    }
    fun log(lvl: LogLevel, msg: String) {
        if (isEnabled(lvl)) write(lvl, msg)
    }
    fun isEnabled(lvl: LogLevel): Boolean {
        return level <= lvl
    }
    abstract fun write(level: LogLevel, msg: String)
}
