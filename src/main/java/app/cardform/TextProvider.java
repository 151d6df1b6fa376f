/*
 * Single-method contract for anything that can supply its current text as a String.
 */
package app.cardform;

public interface TextProvider {
    String getText();
}
