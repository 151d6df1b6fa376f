/*
 * Declares an empty abstract class with no fields, methods or behavior.
 */
package app.deeplink;

public abstract class UnusedStubB { }
