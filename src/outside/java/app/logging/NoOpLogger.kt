/*
 * A Logger2 at level NONE whose write discards every message.
 */
package app.logging

class NoOpLogger : Logger2(LogLevel.NONE) {
    override fun write(level: LogLevel, msg: String) {
    }
}
