/*
 * Declares one method, getValue, through which implementations expose a String value.
 */
package app.di.scope;

public interface Qualifier {
    String getValue();
}
