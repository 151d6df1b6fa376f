/*
 * Holds a single constant, so the only lock delay offered is one minute.
 */
package security

/**
 * How long the app may stay in the background before it locks; key is the time in milliseconds,
 * as stored under KEY_TIME_LOCK_APP.
 */
enum class LockTime(val key: Long) {
    KEY_LOCK_TIME_60S(60_000L)
}
