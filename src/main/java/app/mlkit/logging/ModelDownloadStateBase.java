/*
 * Declares an empty abstract class that adds no fields or methods.
 */
package app.mlkit.logging;

public abstract class ModelDownloadStateBase {
}
