/*
 * Enumerates five source states: initializing, idling, disabled, active and error.
 */
package audio;

public enum SourceState {
    INITIALIZING,
    IDLING,
    DISABLED,
    ACTIVE,
    ERROR
}
