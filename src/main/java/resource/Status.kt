/*
 * A bare enum of three states, with no fields or behaviour.
 */
package resource

/**
 * The state of a request a screen waits for: still loading, answered, or failed.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
