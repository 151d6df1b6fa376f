/*
 * Declares an empty abstract class with no fields, methods or constructors.
 */
package app.deeplink;

public abstract class AbstractSentinelB {
}
