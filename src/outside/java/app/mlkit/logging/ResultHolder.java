/*
 * Single-method interface that exposes a ResultValue through getResult.
 */
package app.mlkit.logging;

import observer.ResultValue;

public interface ResultHolder {
   ResultValue getResult();
}
