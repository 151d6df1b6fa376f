/*
 * ResultContainer subclass that adds no fields or methods of its own.
 */
package app.mlkit.logging;

public final class EmptyResult extends ResultContainer {
}
