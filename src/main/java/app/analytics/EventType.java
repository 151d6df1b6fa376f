/*
 * Lists two analytics event kinds: mobile install events and custom app events.
 */
package app.analytics;

public enum EventType {
    MOBILE_INSTALL_EVENT,
    CUSTOM_APP_EVENTS
}
