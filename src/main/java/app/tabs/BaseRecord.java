/*
 * Declares an empty abstract class with no fields or methods, usable only as a supertype.
 */
package app.tabs;

public abstract class BaseRecord {}
